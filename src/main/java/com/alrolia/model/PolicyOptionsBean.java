/*
 * Pairs an option name and icon, read by Gson, with a list of OptionCostBean entries.
 */
package com.alrolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PolicyOptionsBean {
    @SerializedName("option_name")
    private String option_name;

    public String getOption_name() {
        return option_name;
    }

    public void setOption_name(String option_name) {
        this.option_name = option_name;
    }

    public String getOption_icon() {
        return option_icon;
    }

    public void setOption_icon(String option_icon) {
        this.option_icon = option_icon;
    }

    @SerializedName("option_icon")
    private String option_icon;

    List<OptionCostBean> costBeans = new ArrayList<>();

    public List<OptionCostBean> getCostBeans() {
        return costBeans;
    }

    public void setCostBeans(List<OptionCostBean> costBeans) {
        this.costBeans = costBeans;
    }

}
