package app.core;

/**
 * One wallet transaction (api_wallet.php?action=summary, "transactions"): the amount and its
 * formatted text, the type, description, context, an optional icon, the time, and whether it is a
 * credit (money in) or a debit.
 */
public final class Transaction {
    public final int id;
    public final double amount;
    public final String amountFormatted;
    public final String type;
    public final String description;
    public final String context;
    public final String icon;
    public final String createdAt;
    public final boolean isCredit;

    public Transaction(int id, double amount, String amountFormatted, String type, String description,
                       String context, String icon, String createdAt, boolean isCredit) {
        this.id = id;
        this.amount = amount;
        this.amountFormatted = amountFormatted;
        this.type = type;
        this.description = description;
        this.context = context;
        this.icon = icon;
        this.createdAt = createdAt;
        this.isCredit = isCredit;
    }
}
