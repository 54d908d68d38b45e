package com.alrolia.model;

/**
 * One policy group of the "policyGroup" object of the policy options reply; no member of it
 * is read.
 */
public class PolicyGroupBean {
}
