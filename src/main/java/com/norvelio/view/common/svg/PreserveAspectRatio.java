package com.norvelio.view.common.svg;

/**
 * How the document's viewBox is fitted into its width and height when drawn.
 */
public final class PreserveAspectRatio {

    /** Fills width and height exactly, distorting when their ratio differs from the viewBox. */
    public static final PreserveAspectRatio STRETCH =
            new PreserveAspectRatio(com.caverock.androidsvg.PreserveAspectRatio.STRETCH);

    final com.caverock.androidsvg.PreserveAspectRatio value;

    private PreserveAspectRatio(com.caverock.androidsvg.PreserveAspectRatio value) {
        this.value = value;
    }
}
