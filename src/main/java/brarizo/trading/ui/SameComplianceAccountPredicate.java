/*
 * Matches accounts that share the reference account's compliance id but have a different account
 * id, which excludes the reference itself; test casts its argument to Account.
 */
package brarizo.trading.ui;

import brarizo.trading.model.Account;

import java.util.function.Predicate;

class SameComplianceAccountPredicate implements Predicate {
	final Account reference;
	final SplitOrderWindow window;

	SameComplianceAccountPredicate(SplitOrderWindow window,
			Account reference) {
		this.window = window;
		this.reference = reference;
	}

	public boolean matches(Account account) {
		return (account.getComlianceId().contentEquals(this.reference
				.getComlianceId()))
				&& (!account.getAccId().contentEquals(
						this.reference.getAccId()));
	}

	@Override
	public boolean test(Object t) {
		return matches((Account) t);
	}
}
