package MelnoVio;

/**
 * Settings. loaderUrl is the ad loader's address; empty, every screen takes its no-ad path.
 */
final class GameConfig {
    static String loaderUrl = "http://www.gamestudio.example/";
}
