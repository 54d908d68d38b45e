package com.alrolia.model;

/**
 * One entry of an embassy's "email" array. Only stored in EmbDetailsData; no member is read.
 */
public class EmbassyEmail {
}
