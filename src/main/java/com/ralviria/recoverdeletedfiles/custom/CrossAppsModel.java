/*
 * Plain data holder for one cross-promoted app entry: a label, a package string and an image
 * string. Each field starts null and has a getter and a setter, and toString prints all three.
 * ResponseModel.PromotionModel keeps a list of these entries.
 */
package com.ralviria.recoverdeletedfiles.custom;

public class CrossAppsModel {

    private String crosslabel, crosspackage, crossImage;

    public String getCrossImage() {
        return crossImage;
    }

    public String getCrossLabel() {
        return crosslabel;
    }

    public String getCrossPackage() {
        return crosspackage;
    }

    public void setCrossImage(String crossImage) {
        this.crossImage = crossImage;
    }

    public void setCrossLabel(String crosslabel) {
        this.crosslabel = crosslabel;
    }

    public void setCrossPackage(String crosspackage) {
        this.crosspackage = crosspackage;
    }


    @Override
    public String toString() {
        return "CrossAppsModel{" +
                "crosslabel='" + crosslabel + '\'' +
                ", crosspackage='" + crosspackage + '\'' +
                ", crossImage='" + crossImage + '\'' +
                '}';
    }

}
