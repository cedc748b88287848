package com.vivo.mobilead.smallcard;

/** Hears whether the small card rendered its ad. */
public interface SmallCardRenderCallback {

    void onRenderResult(boolean success);
}
