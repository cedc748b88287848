package com.vivo.mobilead.unified.base.view;

/** The drawing of a compliant ad button: a text on a background that must differ from it. */
public interface ComplianceButtonInterface extends ComplianceViewInterface {

    int getBgColor();

    void setBackgroundColor(int color);

    void onSizeChanged(int w, int h, int oldW, int oldH);
}
