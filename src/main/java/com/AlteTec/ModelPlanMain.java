package com.AlteTec;

import java.util.List;

public class ModelPlanMain {
    private String category;
    private List<ModelPlanSub> plandetails;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ModelPlanSub> getPlandetails() {
        return plandetails;
    }

    public void setPlandetails(List<ModelPlanSub> plandetails) {
        this.plandetails = plandetails;
    }
}
