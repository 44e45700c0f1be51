package brarizo.trading.model;

/**
 * One agreement-stock reply row, kept as its pipe fields.
 */
public class AgreementStock {

    private final String[] fields;

    public AgreementStock(String[] fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return String.join("|", fields);
    }
}
