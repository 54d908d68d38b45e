package com.alrolia.model;

/**
 * The "region" object of an embassy's details. Only stored in EmbDetailsData; no member is read.
 */
public class EmbRegion {
}
