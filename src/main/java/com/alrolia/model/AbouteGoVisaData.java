package com.alrolia.model;

/**
 * Declared by AbouteGoVisa but never read; no member is used.
 */
public class AbouteGoVisaData {
}
