/*
 * Runnable that copies one Account's balances, ratios and cash schedule into the labels of a
 * SimplePortfolioPanel. Most amounts go through the panel's integerFormat, while ratios and the
 * T1/T2 cash rows use priceFormat. Because it sets Swing label text, it should be run on the event
 * dispatch thread.
 */
package brarizo.trading.ui;

import brarizo.feed.core.FeedSettings;
import brarizo.trading.model.Account;

import java.awt.Color;

class AccountInfoFiller
  implements Runnable
{
  /**
   * Fixed at construction, so each refresh of the display needs a new filler.
   */
  final Account account;
  final SimplePortfolioPanel panel;
  
  AccountInfoFiller(SimplePortfolioPanel panel, Account account)
  {
    this.panel = panel;
    this.account = account;
  }
  
  @Override
  public void run()
  {
    this.panel.logger.info("fillInfo starting balance " + this.account.getStartingbalance());
    // An invType of "I" shows as "D" and any other value as "F". A status of "SB" is kept, and any
    // other status shows as "AC".
    String investorType = this.account.getInvType().equals("I") ? "D" : "F";
    String status = this.account.getStatus().equals("SB") ? "SB" : "AC";
    // The profile text is sales id, account type, mapped investor type and mapped status joined by
    // single spaces, for example "S01 MR D AC".
    String accountInfo = this.account.getSalesId() + " " + this.account
      .getAccType() + " " + investorType + " " + status;
    String salesDetail = this.account.getBranchId();
    salesDetail = this.account.getSalesName();
    Double currentRatio = this.account.getCurrentRatio();
    // A negative pratio is clamped to 0 for display, so -1.5 shows as 0. Zero and positive values
    // pass through unchanged.
    Double pratio = Double.valueOf(this.account.getPratio().doubleValue() < 0.0D ? 0.0D : this.account.getPratio().doubleValue());
    
    this.panel.profileLabel.setText(accountInfo);
    
    this.panel.creditLimitLabel.setText(this.account == null ? "0" : 
      this.panel.integerFormat.format(this.account.getCreditLimit()));
    this.panel.begNetAcLabel.setText(this.account == null ? "0" : 
      this.panel.integerFormat.format(this.account.getBegNetac()));
    this.panel.withdrawalLabel.setText(this.account == null ? "0" : 
      this.panel.integerFormat.format(this.account.getWithdraw()));
    this.panel.openBuyLabel.setText(this.account == null ? "0" : 
      this.panel.integerFormat.format(this.account.getBid()));
    this.panel.matchedBuyLabel.setText(this.account == null ? "0" : 
      this.panel.integerFormat.format(this.account.getBuy()));
    this.panel.openSellLabel.setText(this.account == null ? "0" : 
      this.panel.integerFormat.format(this.account.getOffer()));
    this.panel.matchedSellLabel.setText(this.account == null ? "0" : 
      this.panel.integerFormat.format(this.account.getSell()));
    this.panel.marketValueLabel.setText(this.account == null ? "0" : 
      this.panel.integerFormat.format(this.account.getMarketVal()));
    this.panel.marketValueRaLabel.setText(this.account == null ? "0" : 
      this.panel.integerFormat.format(this.account.getMarketValRa()));
    this.panel.depositLabel.setText(this.account == null ? "0" : 
      this.panel.integerFormat.format(this.account.getDeposit()));
    this.panel.logger.info("marketvalra " + this.account.getMarketValRa());
    // Shown as "current ratio / pratio", both through priceFormat.
    String ratioText = this.panel.priceFormat.format(currentRatio) + " / " + this.panel.priceFormat.format(pratio);
    this.panel.crPrLabel.setText(ratioText);
    // The ratio label gets FeedSettings' "color.zero" colour on every run, whatever the values
    // are.
    this.panel.crPrLabel.setForeground(FeedSettings.getColor("color.zero"));
    
    this.panel.cashRdnLabel.setText(this.account == null ? "0" : this.panel.integerFormat.format(this.account.getRDN()));
    
    this.panel.availableLimitLabel.setText(this.account == null ? "0" : this.panel.integerFormat.format(this.account.getCurrTL()));
    
    // Total asset is market value plus net AC, floored to a whole unit. For example, 1000.7 +
    // 250.6 = 1251.3 gives 1251.
    Double totalAsset = Double.valueOf(Math.floor(this.account.getMarketVal().doubleValue() + this.account
      .getNetAC().doubleValue()));
    // Gain/loss subtracts the floored previous asset and the floored deposit from the total, so
    // 1251 - 1100 - 100 = 51. The percent uses the unfloored difference over previous asset: (1251
    // - 1100) / 1100 * 100 ≈ 13.7.
    Double gainLoss = Double.valueOf(Math.floor(totalAsset.doubleValue()) - Math.floor(this.account.getPrevAsset().doubleValue()) - Math.floor(this.account.getDeposit().doubleValue()));
    Double gainLossPercent = Double.valueOf((totalAsset.doubleValue() - this.account.getPrevAsset().doubleValue()) / this.account.getPrevAsset().doubleValue() * 100.0D);
    
    this.panel.totalAssetLabel.setText(this.panel.integerFormat.format(totalAsset));
    
    Double netAc = this.account.getNetAC();
    this.panel.netAcLabel.setText(this.panel.integerFormat.format(netAc));
    
    // Trading limit is credit limit plus net AC minus open buys (bid), for example 5000 + 1200 -
    // 700 = 5500. It is not floored and can come out negative.
    Double tradingLimit = Double.valueOf(this.account.getCreditLimit().doubleValue() + this.account
      .getNetAC().doubleValue() - this.account
      .getBid().doubleValue());
    this.panel.tradingLimitLabel.setText(this.panel.integerFormat.format(tradingLimit));
    
    // The margin ratio goes through priceFormat. The buy fee is appended with its default string
    // form.
    String marginFee = this.panel.priceFormat.format(this.account.getMarginRatio()) + " / " + this.account.getFeeBuy();
    // Logs the raw margin, force sell and topup values next to the formatted fee text for tracing.
    this.panel.logger.info("topup / fee " + marginFee + " / " + this.account.getFeeBuy() + " pratio " + this.panel.priceFormat.format(this.account.getPratio()) + " " + this.account
      .getMarginRatio() + " " + this.account.getTradingId() + " " + this.account
      .getAccType() + " " + this.account.getForceSell() + " " + this.account
      .getTopup());
    
    // Shown as "force sell / topup", both through priceFormat.
    this.panel.emptyLabel2.setText(this.panel.priceFormat.format(this.account.getForceSell()) + " / " + this.panel.priceFormat.format(this.account.getTopup()));
    
    // topUpFeeLabel shows the same marginFee text that was just logged.
    this.panel.topUpFeeLabel.setText(marginFee);
    // emptyLabel2 ends up with FeedSettings' "color.minus" colour on every path through the
    // branches below.
    Color color = FeedSettings.getColor("color.minus");
    if (this.account.getAccType().equals("MR"))
    {
      String marginText = this.panel.priceFormat.format(this.account.getMarginRatio());
      if (this.account.getTopup() < 0.0D || !(this.account.getTopup() > 0.0D)) {}
    }
    else if (this.account.getForceSell() < 0.0D || this.account.getForceSell() > 0.0D) {}
    this.panel.emptyLabel2.setForeground(color);
    if (this.account != null) {}
    // The cash T1/T2, AP and AR fields use priceFormat, not integerFormat.
    this.panel.t1BegBalLabel.setText(this.account == null ? "0" : this.panel.priceFormat.format(this.account.getBegBalCasht1()));
    this.panel.t2BegBalLabel.setText(this.account == null ? "0" : this.panel.priceFormat.format(this.account.getBegBalCasht2()));
    this.panel.t1PayableLabel.setText(this.account == null ? "0" : this.panel.priceFormat.format(this.account.getapt1()));
    this.panel.t2PayableLabel.setText(this.account == null ? "0" : this.panel.priceFormat.format(this.account.getapt2()));
    this.panel.t1ReceivableLabel.setText(this.account == null ? "0" : this.panel.priceFormat.format(this.account.getart1()));
    this.panel.t2ReceivableLabel.setText(this.account == null ? "0" : this.panel.priceFormat.format(this.account.getart2()));
    // The end balances close the cash schedule, after the beginning balances, payables and
    // receivables above.
    this.panel.t1EndBalanceLabel.setText(this.account == null ? "0" : this.panel.priceFormat.format(this.account.getEndBalCasht1()));
    this.panel.t2EndBalanceLabel.setText(this.account == null ? "0" : this.panel.priceFormat.format(this.account.getEndBalCasht2()));
  }
}
