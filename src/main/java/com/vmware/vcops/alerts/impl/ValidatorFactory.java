/*
 * Checks an AlertFilter before use: validatorFor wraps the filter, and validate looks up a
 * GenericValidator by the filter field's class in the shared static V_MAP. That validator first
 * requires every value to be an instance of the field class, then requires the operator to be in
 * that class's permitted set; only then are value counts checked per operator. Each failure throws
 * IllegalArgumentException, so the first broken rule is the one reported.
 */
package com.vmware.vcops.alerts.impl;

import com.vmware.vcops.alerts.AlertFilter;
import com.vmware.vcops.alerts.AlertSearchFilter;
import com.vmware.vcops.alerts.AlertTypeFilter;
import com.vmware.vcops.alerts.CompareOperator;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

public class ValidatorFactory {

   /**
    * Holds one field class and the operators allowed on it; instances are created only while V_MAP
    * is filled.
    */
   private static class GenericValidator {

      private final Set<CompareOperator> permittedOperations;
      private final Class<?> checkForClass;

      public GenericValidator(Class<?> klas, Set<CompareOperator> cps) {
         this.checkForClass = klas;
         this.permittedOperations = cps;
      }

      public void validate(final CompareOperator co, final List<?> values) {
         // commons-lang throws IllegalArgumentException here if the list is null or any element is
         // not of the expected class; an empty list passes this check.
         Validate.allElementsOfType(values, this.checkForClass, "Expected value(s) of type: "
               + this.checkForClass); // Validating the type
         // A null operator is never contained in an EnumSet, so it is rejected here as well.
         if (!permittedOperations.contains(co)) {
            throw new IllegalArgumentException(String.format(
                  "Cannot use %s to compare fields of type %s. Valid operators are %s", co,
                  this.checkForClass, StringUtils.join(permittedOperations.iterator(), ", ")));
         }
      }
   }

   /**
    * Filled once at class initialization by an instance initializer of an anonymous HashMap
    * subclass and not changed afterwards; the Integer, Double and Long entries share one operator
    * set instance.
    */
   private static final Map<Class<?>, GenericValidator> V_MAP = new HashMap<Class<?>, GenericValidator>() {
      {
         final Set<CompareOperator> opForIntNLong = EnumSet.of(CompareOperator.EQ,
               CompareOperator.NOT_EQ, CompareOperator.LT, CompareOperator.GT,
               CompareOperator.LT_EQ, CompareOperator.GT_EQ, CompareOperator.IN,
               CompareOperator.NOT_IN);
         put(Integer.class, new GenericValidator(Integer.class, opForIntNLong));
         put(String.class, new GenericValidator(String.class, EnumSet.of(CompareOperator.LIKE,
               CompareOperator.IN, CompareOperator.NOT_IN, CompareOperator.EQ)));
         put(Double.class, new GenericValidator(Double.class, opForIntNLong));
         put(Boolean.class, new GenericValidator(Boolean.class, EnumSet.of(CompareOperator.EQ,
               CompareOperator.NOT_EQ)));
         put(Long.class, new GenericValidator(Long.class, opForIntNLong));
         put(AlertTypeFilter.class, new GenericValidator(AlertTypeFilter.class, EnumSet.of(
               CompareOperator.IN, CompareOperator.NOT_IN)));
         put(AlertSearchFilter.class, new GenericValidator(AlertSearchFilter.class, EnumSet.of(
               CompareOperator.LIKE)));
      }
   };

   public static <T> Validator validatorFor(final AlertFilter<T> filter) {
      return new SimpleValidator(filter);
   }

   private static class SimpleValidator implements Validator {

      private final AlertFilter<?> filter;

      public SimpleValidator(final AlertFilter<?> af) {
         this.filter = af;
      }

      @Override
      public void validate() throws IllegalArgumentException {
         // HashMap lookup matches the exact Class key, so a subclass of a mapped class finds no
         // entry.
         GenericValidator genericValidator = V_MAP.get(this.filter.getField().getKlass());
         genericValidator.validate(this.filter.getComparisonOperator(), this.filter.getValues());
         // Runs after the type and operator checks, so a count error is only reported for a
         // permitted operator. Example: an Integer field with EQ and values [1, 2] passes both
         // earlier checks, then fails the single-value rule with a message reporting #2 values.
         assertThatParamsAreValid(this.filter);
      }

      protected void assertThatParamsAreValid(final AlertFilter<?> filter) {
         switch (filter.getComparisonOperator()) {
         case EQ:
         case GT:
         case GT_EQ:
         case LT:
         case LT_EQ:
         case NOT_EQ:
            assertThatAtleastOneValueShouldBeProvided(filter);
            assertThatOnlyOneValueIsProvided(filter);
            break;
         case IN:
         case NOT_IN:
         case LIKE:
            assertThatAtleastOneValueShouldBeProvided(filter);
            break;
         // Operators without a case get no count check; every operator in V_MAP's sets has a case
         // above.
         default:
            break;
         }
      }

      protected void assertThatAtleastOneValueShouldBeProvided(final AlertFilter<?> filter) {
         Validate.notEmpty(filter.getValues(), String.format(
               "No value provided for the comparison operator %s attached to field %s",
               filter.getComparisonOperator(), filter.getField().getFieldName()));
      }

      protected void assertThatOnlyOneValueIsProvided(final AlertFilter<?> filter) {
         Validate.isTrue(filter.getValues().size() == 1, String.format(
               "Only a single value can be provided for the comparison operator %s. #%d values"
                     + " present in the list for field %s", filter.getComparisonOperator(), (filter
                     .getValues().size()), filter.getField().getFieldName()));
      }
   }
}
