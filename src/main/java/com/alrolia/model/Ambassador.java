package com.alrolia.model;

/**
 * The "ambassador" object of an embassy's details. It is the same object EmbAmbassadorFrag reads
 * as EmbAmbassador, so it takes that class's keys and accessors.
 */
public class Ambassador extends EmbAmbassador {
}
