package com.alrolia.model;

/**
 * One entry of the "passportTypes" list of PassportValues; no member of it is read.
 */
public class PassportTypesData {
}
