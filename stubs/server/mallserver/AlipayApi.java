/*
 * Stands in for Alipay's bank-card check (ccdcapi.alipay.com/validateAndCacheCardInfo.json):
 * a card number is valid when its check digit is right and its first digits are a known bank's.
 */
package mallserver;

public class AlipayApi extends Api {

    public AlipayApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/validateAndCacheCardInfo.json", this::checkCard);
    }

    /** The bank of a valid card number (check digit right, first digits a known bank's), else null. */
    static Store.BankBin bankOf(Store store, String cardNo) {
        if (cardNo.matches("\\d{16,19}") && luhn(cardNo)) {
            for (Store.BankBin bin : store.bankBins) {
                if (cardNo.startsWith(bin.bin)) {
                    return bin;
                }
            }
        }
        return null;
    }

    private Object checkCard(Request req) {
        String cardNo = req.text("cardNo").replace(" ", "");
        Store.BankBin bin = bankOf(store, cardNo);
        if (bin != null) {
            return Reply.json(map("cardType", bin.cardType, "bank", bin.bank, "key", cardNo,
                    "messages", new Object[0], "validated", true, "stat", "ok"));
        }
        return Reply.json(map("messages", new Object[]{map("errorCodes", "CARD_BIN_NOT_MATCH", "name", "cardNo")},
                "validated", false, "stat", "ok", "key", cardNo));
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
