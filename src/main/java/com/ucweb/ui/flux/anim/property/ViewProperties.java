package com.ucweb.ui.flux.anim.property;

/**
 * Property numbers for Animator.create/ofProperty beyond the plain view transforms.
 */
public final class ViewProperties {

    public static final int BACKGROUND_COLOR = 13;

    private ViewProperties() {
    }
}
