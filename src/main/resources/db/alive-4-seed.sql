-- Rows the product's database ships with, after the schema (alive-1..3).

-- The super-administrator account 'admin' with its default password 'admin' (the same as the
-- appliance's admin password), stored as Encrypt stores it under home/base/user/conf/encrypt.key.
INSERT INTO UserAccount (userName, password, firstName, description, isEnabled, isLocked, isSuperAdmin, pswdChangeState)
    VALUES ('admin', 'n8R5rNeVDbkNU4Fs3fBwcZSpd8km68GQ0qVJWwCO7qI=', 'admin', 'Super administrator', true, false, 1, false);
