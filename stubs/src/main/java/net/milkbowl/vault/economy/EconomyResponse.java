// Stand-in for Vault's economy API: the result of a transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse {

	public enum ResponseType {
		SUCCESS, FAILURE
	}

	public final double amount;
	public final ResponseType type;

	public EconomyResponse(double amount, ResponseType type) {
		this.amount = amount;
		this.type = type;
	}

	public boolean transactionSuccess() {
		return type == ResponseType.SUCCESS;
	}
}
