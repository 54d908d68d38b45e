/*
 * Lets a list of OffsetFee travel as one Serializable object. The constructor stores the caller's
 * list itself rather than a copy, and serializing the wrapper requires each OffsetFee to be
 * serializable.
 */
package com.alrolia.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
*
* Wrapper class to hold the arraylist elements
*/
public class Wrapper implements Serializable {

    private static final long serialVersionUID = 1L;
    private ArrayList<OffsetFee> offsetFees;

    public Wrapper(ArrayList<OffsetFee> data) {
        this.offsetFees = data;
    }

    public ArrayList<OffsetFee> getOffsetFees() {
        return offsetFees;
    }
}
