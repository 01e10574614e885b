package cherish.androidgpmusic.free.mopub;

import java.util.Random;

public class AdUtil {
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
