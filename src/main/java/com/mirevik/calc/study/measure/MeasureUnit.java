/*
 * Holds one unit's data for the measure screens: a display name, a BigDecimal ratio, a dw label,
 * optional info text and a separator string. All of these are plain mutable fields with getters
 * and setters.
 */
package com.mirevik.calc.study.measure;

import java.math.BigDecimal;

/**
 * 测量单位
 */
public class MeasureUnit {

    /**
     * 显示名称
     */
    private String name;
    /**
     *正整数倍率，或非正数倍率小数点后面位数
     */
    private BigDecimal ratio;

    private String dw;
    /**
     * 单位介绍说明
     */
    private String info;
    /**
     * 分割符
     */
    private String typeSplit;

    /**
     * Full constructor. Its parameter order is name, dw, ratio, info, typeSplit, which differs
     * from the field order.
     */
    public MeasureUnit(String name, String dw,BigDecimal ratio ,String info,String typeSplit) {
        this.name = name;
        this.ratio = ratio;
        this.dw = dw;
        this.info = info;
        this.typeSplit = typeSplit;
    }

    public MeasureUnit(String name, String dw,BigDecimal ratio ,String info) {
        this.name = name;
        this.ratio = ratio;
        this.dw = dw;
        this.info = info;
    }

    /**
     * The shorter constructors leave the omitted fields null. The temperature fragment treats a
     * null info as having no info line and hides that view.
     */
    public MeasureUnit(String name,String dw, BigDecimal ratio) {
        this.name = name;
        this.ratio = ratio;
        this.dw = dw;
    }

    /**
     * This form also leaves dw null, which the temperature fragment passes directly to its unit
     * label.
     */
    public MeasureUnit(String name, BigDecimal ratio) {
        this.name = name;
        this.ratio = ratio;
    }

    public String getTypeSplit() {
        return typeSplit;
    }

    public void setTypeSplit(String typeSplit) {
        this.typeSplit = typeSplit;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getRatio() {
        return ratio;
    }

    public void setRatio(BigDecimal ratio) {
        this.ratio = ratio;
    }
}
