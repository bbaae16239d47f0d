/*
 * Signs a parameter map: the string from Utils.sortString_key is spliced into the secret at a
 * computed index, and the whole is MD5-hashed to hex.
 */
package sdk.office.xiaoyu.xiaoyu_sdk;

import java.util.Map;

public class XiaoyuUtils {

    //密钥算法
    public static String secret(String secret, Map<String, String> map) {
        String first = secret.substring(0, 1);
        String assic = Utils.stringToAscii(first);
        // The split index is the last digit of that number, e.g. "97" gives 7; the secret must
        // have at least that many characters or substring throws.
        int qumo = Integer.parseInt(assic) % 10;
        String jiequ_jiami = secret.substring(0, qumo);
        String jiequ_jiami_2 = secret.substring(qumo, secret.length());
        String pinjieData = Utils.sortString_key(map);
        String secretPinJin = jiequ_jiami + pinjieData + jiequ_jiami_2;
        String md5_data = MD5.hexdigest(secretPinJin);
        return md5_data;
    }
}
