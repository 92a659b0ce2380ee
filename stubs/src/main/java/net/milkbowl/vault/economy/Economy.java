package net.milkbowl.vault.economy;

/** Stand-in for Vault's Economy (stubs/): balances by player name, handed on to an economy plug-in. */
public interface Economy{
	boolean has(String playerName, double amount);

	void withdrawPlayer(String playerName, double amount);

	void depositPlayer(String playerName, double amount);

	String format(double amount);
}
