/*
 * Holds balances in memory by name; unknown names read as zero, and withdrawals can go negative.
 */
package standin;

import java.util.HashMap;
import java.util.Locale;

import net.milkbowl.vault.economy.Economy;

/** Stand-in for the economy plug-in that Vault hands on to (stubs/): keeps balances by player name. */
public class StandInEconomy implements Economy{
	private final HashMap<String, Double> balances = new HashMap<String, Double>();

	public double getBalance(String playerName){
		return balances.getOrDefault(playerName, 0.0);
	}

	public boolean has(String playerName, double amount){
		return getBalance(playerName) >= amount;
	}

	public void withdrawPlayer(String playerName, double amount){
		balances.put(playerName, getBalance(playerName) - amount);
	}

	public void depositPlayer(String playerName, double amount){
		balances.put(playerName, getBalance(playerName) + amount);
	}

	public String format(double amount){
		return String.format(Locale.ROOT, "$%.2f", amount);
	}
}
