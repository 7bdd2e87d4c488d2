package com.ucweb.graphics;

public final class GradientBuilderFactory {
    private static final GradientBuilderFactory instance = new GradientBuilderFactory();

    public static GradientBuilderFactory getInstance() {
        return instance;
    }

    public GradientBuilder create() {
        return new GradientBuilder();
    }
}
