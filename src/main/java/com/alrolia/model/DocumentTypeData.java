package com.alrolia.model;

/**
 * Element type of a list SimpleListDialog declares but never reads; no member is used.
 */
public class DocumentTypeData {
}
