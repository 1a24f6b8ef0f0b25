package app.mixer;

/**
 * 識別機能関連の定数を定義
 */
public class IdentifyConstants {
    // アクティビティ名
    public static String identifyActivityName = "IdentifyActivity";
}
