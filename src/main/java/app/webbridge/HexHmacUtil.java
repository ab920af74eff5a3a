/*
 * Converts bytes to upper-case hex and back, and computes an HMAC-SHA256 of a long under a
 * hex-encoded key, returning the tag as hex.
 */
package app.webbridge;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HexHmacUtil
{

    public HexHmacUtil()
    {
    }

    public static String toHex(byte[] bytes)
    {
        char[] chars = new char[2 * bytes.length];
        for(int i = 0; i < bytes.length; i++)
        {
            // Masking with 255 maps a negative byte into 0..255, so byte -1 becomes 255 and prints
            // as FF.
            int value = 255 & bytes[i];
            chars[i * 2] = HEX_DIGITS[value >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[value & 0xf];
        }

        return new String(chars);
    }

    public static byte[] fromHex(String hex)
    {
        try
        {
            int length = hex.length();
            // A string shorter than two characters gives null rather than an empty array.
            if(length > 1)
            {
                byte[] bytes = new byte[length / 2];
                // Each pass reads a pair of characters; with an odd length, the last charAt(i + 1)
                // runs past the end, and that exception is rethrown wrapped in a RuntimeException.
                for(int i = 0; i < length; i += 2)
                {
                    int high = Character.digit(hex.charAt(i), 16);
                    int low = Character.digit(hex.charAt(i + 1), 16);
                    // For example, "3F" gives (3 << 4) + 15 = 63.
                    bytes[i / 2] = (byte)((high << 4) + low);
                }

                return bytes;
            } else
            {
                return null;
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public static String hmacSha256(String key, long data) {
        try {
            // 将密钥从HEX字符串转换为字节数组
            byte[] keyBytes = fromHex(key);

            // 创建HMAC-SHA256对象
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKeySpec);

            // 将数据转换为字节数组
            ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
            // The long is written as 8 bytes in ByteBuffer's default big-endian order, so 1L
            // becomes seven zero bytes followed by 01.
            buffer.putLong(data);
            byte[] dataBytes = buffer.array();

            // 计算HMAC-SHA256
            byte[] hmacBytes = mac.doFinal(dataBytes);

            // 将结果转换为HEX字符串并返回
            return toHex(hmacBytes);

        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            // Both checked exceptions are rethrown unchecked, so callers need no try block.
            throw new RuntimeException("WTF?");
        }
    }

    /**
     * Upper-case digits make toHex output upper-case; fromHex accepts either case, because
     * Character.digit does.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
}
