package framework.home;

import java.nio.charset.Charset;

public class Utils {

    /**
     * Volley decodes a response whose Content-Type names no charset as ISO-8859-1. This turns the
     * text back into its bytes and reads them as the UTF-8 they are.
     */
    public static String fixEncodingUnicode(String response) {
        return new String(response.getBytes(Charset.forName("ISO-8859-1")), Charset.forName("UTF-8"));
    }
}
