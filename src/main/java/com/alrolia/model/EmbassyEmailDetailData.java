/*
 * Wraps a single email description string; it is the element type of the detail list in
 * EmbassyEmailData.
 */
package com.alrolia.model;

public class EmbassyEmailDetailData {
    private String emailDescription;

    public String getEmailDescription() {
        return emailDescription;
    }

    public void setEmailDescription(String emailDescription) {
        this.emailDescription = emailDescription;
    }

}
