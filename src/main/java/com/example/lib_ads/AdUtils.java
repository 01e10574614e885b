package com.example.lib_ads;

import java.util.Random;

public class AdUtils {
    /**
     * Callers reach the helpers through this instance, as they would a Kotlin object.
     */
    public static final AdUtils INSTANCE = new AdUtils();

    public static boolean randomBoolean(int probability) {
        Random generator = new Random();
        // Gives 1–100, so probability 30 is true 30%; 0 never, 100 always.
        int v = generator.nextInt(100) + 1;
        return v <= probability;
    }

    public static boolean getRandomBoolean(int probability) {
        Random generator = new Random();
        int v = generator.nextInt(100) + 1;
        return v <= probability;
    }

}
