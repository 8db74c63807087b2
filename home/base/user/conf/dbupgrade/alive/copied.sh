#!/bin/sh
# Part of the stand-ins of the upgrade's post-copy scripts beside it: prints how many lines of the
# content copied from the upgrade sources (their database content and configuration in
# /data/upgrade) match the extended regular expression PATTERN, ignoring case.
# Argument: PATTERN.
cat /data/upgrade/*/db/* /data/upgrade/*/conf/* 2>/dev/null | grep -ciE "$1"
true
