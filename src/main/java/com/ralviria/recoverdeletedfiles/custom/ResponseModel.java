/*
 * Two-level data holder: ResponseModel wraps one PromotionModel, which in turn holds a list of
 * CrossAppsModel entries. Both levels have only getters, setters and toString, and every value
 * stays null until it is set. The setter stores the list reference as given, with no copy, so
 * later changes to that list are seen here.
 */
package com.ralviria.recoverdeletedfiles.custom;

import java.util.List;

public class ResponseModel {
    private PromotionModel CrossPromotion;


    public static class PromotionModel {

        private List<CrossAppsModel> CrossApps;

        public List<CrossAppsModel> getCrossApps() {
            return CrossApps;
        }

        public void setCrossApps(List<CrossAppsModel> crossApps) {
            this.CrossApps = crossApps;
        }

        @Override
        public String toString() {
            return "ResponseModel{" +
                    "CrossApps=" + CrossApps +
                    '}';
        }
    }

    public PromotionModel getCrossPromotion() {
        return CrossPromotion;
    }

    public void setCrossPromotion(PromotionModel crossPromotion) {
        CrossPromotion = crossPromotion;
    }

    @Override
    public String toString() {
        return "ResponseModel{" +
                "CrossPromotion=" + CrossPromotion +
                '}';
    }
}
