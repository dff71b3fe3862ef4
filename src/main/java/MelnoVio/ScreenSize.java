package MelnoVio;

/**
 * The full-screen size that SplashCanvas records at the start; the other screens lay out by it.
 */
final class ScreenSize {
    static int width;
    static int height;
}
