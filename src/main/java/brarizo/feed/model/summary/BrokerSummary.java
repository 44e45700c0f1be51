/*
 * Holds one broker's trading summary parsed from an array of string fields: a header of code,
 * market and value, sixteen parsed Tally entries, seven numeric scores, and eleven Tally totals
 * derived from them. loadRecord parses everything and then calls computeAll, so the derived totals
 * are current only after a loadRecord. Setters replace tallies without recomputing anything.
 * toString writes back the header and the sixteen parsed tallies, but not the scores or the
 * derived totals.
 */
package brarizo.feed.model.summary;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class BrokerSummary {
    protected static final String separator = "|";
    /**
     * Used only for the header value in toString: no grouping and no decimals, so 1234.6 prints as
     * 1235.
     */
    protected static final NumberFormat volumeFormat = new DecimalFormat("###0");

    protected String code;
    protected double value;
    protected String market;

    /**
     * The names given here are overwritten by parse with the name carried in each record field.
     */
    protected Tally rg = new Tally("RG");
    protected Tally tn = new Tally("TN");
    protected Tally ng = new Tally("NG");

    protected Tally ordiPreopenRg = new Tally("ORDI_PREOPEN#RG");
    protected Tally ordiPreopenTn = new Tally("ORDI_PREOPEN#TN");
    protected Tally ordiPreopenNg = new Tally("ORDI_PREOPEN#NG");

    protected Tally mutiRg = new Tally("MUTI#RG");
    protected Tally mutiTn = new Tally("MUTI#TN");
    protected Tally mutiNg = new Tally("MUTI#NG");

    protected Tally wariRg = new Tally("WARI#RG");
    protected Tally wariTn = new Tally("WARI#TN");
    protected Tally wariNg = new Tally("WARI#NG");

    protected Tally buyForeign = new Tally("BF");
    protected Tally buyDomestic = new Tally("BD");

    protected Tally sellForeign = new Tally("SF");
    protected Tally sellDomestic = new Tally("SD");

    /**
     * Derived tallies keep these constructor names, since the compute methods set only count,
     * value and volume.
     */
    protected Tally nonRgTotal = new Tally("NonRGTotal");
    protected Tally nonRgTotalPreop = new Tally("NonRGTotalPreop");
    protected Tally nonRgTotalMuti = new Tally("NonRGTotalMuti");
    protected Tally rgTotal = new Tally("RGTotal");
    protected Tally rgTotalPreop = new Tally("RGTotalPreop");
    protected Tally rgTotalMuti = new Tally("RGTotalMuti");
    protected Tally rgTotalWarrant = new Tally("RGTotalWarrant");


    protected Tally netBuy = new Tally("netBuy");
    protected Tally netSell = new Tally("netSell");
    protected Tally netForeign = new Tally("netForeign");
    protected Tally grandTotal = new Tally("grandTotal");
    // record fields 19 to 25
    protected Double score19;
    protected Double score20;
    protected Double score21;
    protected Double score22;
    protected Double score23;
    protected Double score24;
    protected Double score25;

    /**
     * Until loadHeader runs, code and market default to "IDX" and "MS", and value to 0.
     */
    public BrokerSummary() {
        this.code = "IDX";
        this.market = "MS";
    }

    public Tally getRg() {
        return rg;
    }

    /**
     * Replacing a tally does not update the derived totals; they change only on the next
     * loadRecord.
     */
    public void setRg(Tally rg) {
        this.rg = rg;
    }

    public Tally getTn() {
        return tn;
    }

    public void setTn(Tally tn) {
        this.tn = tn;
    }

    public Tally getNg() {
        return ng;
    }

    public void setNg(Tally ng) {
        this.ng = ng;
    }

    public Tally getOrdiPreopenRg() {
        return ordiPreopenRg;
    }

    public void setOrdiPreopenRg(Tally ordiPreopenRg) {
        this.ordiPreopenRg = ordiPreopenRg;
    }

    public Tally getOrdiPreopenTn() {
        return ordiPreopenTn;
    }

    public void setOrdiPreopenTn(Tally ordiPreopenTn) {
        this.ordiPreopenTn = ordiPreopenTn;
    }

    public Tally getOrdiPreopenNg() {
        return ordiPreopenNg;
    }

    public void setOrdiPreopenNg(Tally ordiPreopenNg) {
        this.ordiPreopenNg = ordiPreopenNg;
    }

    public Tally getMutiRg() {
        return mutiRg;
    }

    public void setMutiRg(Tally mutiRg) {
        this.mutiRg = mutiRg;
    }

    public Tally getMutiTn() {
        return mutiTn;
    }

    public void setMutiTn(Tally mutiTn) {
        this.mutiTn = mutiTn;
    }

    public Tally getMutiNg() {
        return mutiNg;
    }

    public void setMutiNg(Tally mutiNg) {
        this.mutiNg = mutiNg;
    }

    public Tally getWariRg() {
        return wariRg;
    }

    public void setWariRg(Tally wariRg) {
        this.wariRg = wariRg;
    }

    public Tally getWariTn() {
        return wariTn;
    }

    public void setWariTn(Tally wariTn) {
        this.wariTn = wariTn;
    }

    public Tally getWariNg() {
        return wariNg;
    }

    public void setWariNg(Tally wariNg) {
        this.wariNg = wariNg;
    }

    public Tally getBuyForeign() {
        return buyForeign;
    }

    public void setBuyForeign(Tally buyForeign) {
        this.buyForeign = buyForeign;
    }

    public Tally getBuyDomestic() {
        return buyDomestic;
    }

    public void setBuyDomestic(Tally buyDomestic) {
        this.buyDomestic = buyDomestic;
    }

    public Tally getSellForeign() {
        return sellForeign;
    }

    public void setSellForeign(Tally sellForeign) {
        this.sellForeign = sellForeign;
    }

    public Tally getSellDomestic() {
        return sellDomestic;
    }

    public void setSellDomestic(Tally sellDomestic) {
        this.sellDomestic = sellDomestic;
    }


    /**
     * Reads elements 0 to 2. Code and market are trimmed, and Double.parseDouble itself ignores
     * surrounding whitespace in the value. Throws on fewer than three elements or a non-numeric
     * value.
     */
    public void loadHeader(String[] elements) {
        code = elements[0].trim();
				market = elements[1].trim();
				value = Double.parseDouble(elements[2]);
    }

    /**
     * Needs at least 26 elements: 0 to 2 for the header, 3 to 18 for Tally strings in field order,
     * and 19 to 25 for numbers. Parsing happens in place, so an exception part-way leaves the
     * earlier fields updated and the derived totals still holding the previous record's values.
     */
    public void loadRecord(String[] elements) {
        loadHeader(elements);
        
        // Each Tally field has the form name<volume<value<count, for example RG<100<5000<3.
        rg.parse(elements[3]);
        tn.parse(elements[4]);
        ng.parse(elements[5]);

        ordiPreopenRg.parse(elements[6]);
        ordiPreopenTn.parse(elements[7]);
        ordiPreopenNg.parse(elements[8]);

        mutiRg.parse(elements[9]);
        mutiTn.parse(elements[10]);
        mutiNg.parse(elements[11]);

        wariRg.parse(elements[12]);
        wariTn.parse(elements[13]);
        wariNg.parse(elements[14]);


        buyForeign.parse(elements[15]);
        buyDomestic.parse(elements[16]);
        sellForeign.parse(elements[17]);
        sellDomestic.parse(elements[18]);
				
				// Autoboxed to Double; these stay null until the first loadRecord.
				score19=Double.parseDouble(elements[19]);
				score20=Double.parseDouble(elements[20]);
				score21=Double.parseDouble(elements[21]);
				score22=Double.parseDouble(elements[22]);
				score23=Double.parseDouble(elements[23]);
				score24=Double.parseDouble(elements[24]);
				score25=Double.parseDouble(elements[25]);
				

        // Must follow all parsing, because every derived total reads the parsed tallies.
        computeAll();

    }


    /**
     * The four group totals have to be computed before computeGrandTotal, which sums them; the
     * non-RG and net totals read only parsed tallies, so their position in the sequence does not
     * matter.
     */
    private void computeAll() {
        computeNonRgTotal();
        computeNonRgTotalPreop();
        computeNonRgTotalMuti();
        computeRgTotal();
        computeRgTotalPreop();
        computeRgTotalMuti();
        computeRgTotalWarrant();

        computeNetBuy();
        computeNetSell();
        computeNetForeign();
        computeGrandTotal();
    }

    private void computeGrandTotal() {
        // Sums the four group totals field by field, e.g. counts 10 + 2 + 3 + 1 give 16; the three
        // nonRg totals are not part of it.
        double count = rgTotal.getCount() + rgTotalPreop.getCount() + rgTotalMuti.getCount() + rgTotalWarrant.getCount();
        double valu = rgTotal.getValue() + rgTotalPreop.getValue() + rgTotalMuti.getValue() + rgTotalWarrant.getValue();
        double volume = rgTotal.getVolume() + rgTotalPreop.getVolume() + rgTotalMuti.getVolume() + rgTotalWarrant.getVolume();

        grandTotal.setCount(count);
        grandTotal.setValue(valu);
        grandTotal.setVolume(volume);

    }

    private void computeNetForeign() {
        // Foreign buy minus foreign sell, and negative when selling is larger, e.g. values 200 -
        // 500 give -300.
        double count = buyForeign.getCount() - sellForeign.getCount();
        double valu = buyForeign.getValue() - sellForeign.getValue();
        double volume = buyForeign.getVolume() - sellForeign.getVolume();

        netForeign.setCount(count);
        netForeign.setValue(valu);
        netForeign.setVolume(volume);
    }

    private void computeNetSell() {
        // Domestic sell minus foreign sell, e.g. values 800 - 300 give 500.
        double count = sellDomestic.getCount() - sellForeign.getCount();
        double valu = sellDomestic.getValue() - sellForeign.getValue();
        double volume = sellDomestic.getVolume() - sellForeign.getVolume();

        netSell.setCount(count);
        netSell.setValue(valu);
        netSell.setVolume(volume);

    }

    private void computeNetBuy() {
        // Domestic buy minus foreign buy, e.g. volumes 1000 - 400 give 600.
        double count = buyDomestic.getCount() - buyForeign.getCount();
        double valu = buyDomestic.getValue() - buyForeign.getValue();
        double volume = buyDomestic.getVolume() - buyForeign.getVolume();

        netBuy.setCount(count);
        netBuy.setValue(valu);
        netBuy.setVolume(volume);
    }

    private void computeRgTotalWarrant() {
        // Adds the three wari tallies, in the same shape as the other group totals.
        double count = wariRg.getCount() + wariTn.getCount() + wariNg.getCount();
        double valu = wariRg.getValue() + wariTn.getValue() + wariNg.getValue();
        double volume = wariRg.getVolume() + wariTn.getVolume() + wariNg.getVolume();

        rgTotalWarrant.setCount(count);
        rgTotalWarrant.setValue(valu);
        rgTotalWarrant.setVolume(volume);

    }

    private void computeRgTotalMuti() {
        double count = mutiRg.getCount() + mutiTn.getCount() + mutiNg.getCount();
        double valu = mutiRg.getValue() + mutiTn.getValue() + mutiNg.getValue();
        double volume = mutiRg.getVolume() + mutiTn.getVolume() + mutiNg.getVolume();

        rgTotalMuti.setCount(count);
        rgTotalMuti.setValue(valu);
        rgTotalMuti.setVolume(volume);
    }

    private void computeRgTotalPreop() {
        double count = ordiPreopenRg.getCount() + ordiPreopenTn.getCount() + ordiPreopenNg.getCount();
        double valu = ordiPreopenRg.getValue() + ordiPreopenTn.getValue() + ordiPreopenNg.getValue();
        double volume = ordiPreopenRg.getVolume() + ordiPreopenTn.getVolume() + ordiPreopenNg.getVolume();

        rgTotalPreop.setCount(count);
        rgTotalPreop.setValue(valu);
        rgTotalPreop.setVolume(volume);
    }

    private void computeRgTotal() {
        // Includes rg as well as tn and ng, so rgTotal minus nonRgTotal equals rg.
        double count = rg.getCount() + tn.getCount() + ng.getCount();
        double valu = rg.getValue() + tn.getValue() + ng.getValue();
        double volume = rg.getVolume() + tn.getVolume() + ng.getVolume();

        rgTotal.setCount(count);
        rgTotal.setValue(valu);
        rgTotal.setVolume(volume);


    }

    private void computeNonRgTotalMuti() {
        // Leaves out mutiRg and sums only the Tn and Ng entries.
        double count = mutiTn.getCount() + mutiNg.getCount();
        double valu = mutiTn.getValue() + mutiNg.getValue();
        double volume = mutiTn.getVolume() + mutiNg.getVolume();

        nonRgTotalMuti.setCount(count);
        nonRgTotalMuti.setValue(valu);
        nonRgTotalMuti.setVolume(volume);
    }

    private void computeNonRgTotalPreop() {
        // Leaves out ordiPreopenRg and sums only the Tn and Ng entries.
        double count = ordiPreopenTn.getCount() + ordiPreopenNg.getCount();
        double valu = ordiPreopenTn.getValue() + ordiPreopenNg.getValue();
        double volume = ordiPreopenTn.getVolume() + ordiPreopenNg.getVolume();

        nonRgTotalPreop.setCount(count);
        nonRgTotalPreop.setValue(valu);
        nonRgTotalPreop.setVolume(volume);

    }

    private void computeNonRgTotal() {
        // Leaves out rg, e.g. a tn value of 300 and an ng value of 200 give 500 whatever rg holds.
        double count = tn.getCount() + ng.getCount();
        double valu = tn.getValue() + ng.getValue();
        double volume = tn.getVolume() + ng.getVolume();

        nonRgTotal.setCount(count);
        nonRgTotal.setValue(valu);
        nonRgTotal.setVolume(volume);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Header first: code, market, and value formatted by volumeFormat, so fractional values
        // lose their decimals.
        buffer.append(code)
               .append(separator).append(market)
               .append(separator).append(volumeFormat.format(value)).toString();

        // The sixteen tallies follow in the same order loadRecord reads them from elements 3 to
        // 18, each written by Tally.toString with '<' inside it.
        buffer.append(separator).append(rg.toString());
        buffer.append(separator).append(tn.toString());
        buffer.append(separator).append(ng.toString());
        buffer.append(separator).append(ordiPreopenRg.toString());
        buffer.append(separator).append(ordiPreopenTn.toString());
        buffer.append(separator).append(ordiPreopenNg.toString());
        buffer.append(separator).append(mutiRg.toString());
        buffer.append(separator).append(mutiTn.toString());
        buffer.append(separator).append(mutiNg.toString());
        buffer.append(separator).append(wariRg.toString());
        buffer.append(separator).append(wariTn.toString());
        buffer.append(separator).append(wariNg.toString());
        buffer.append(separator).append(buyForeign.toString());
        buffer.append(separator).append(buyDomestic.toString());
        buffer.append(separator).append(sellForeign.toString());
        buffer.append(separator).append(sellDomestic.toString());
        return buffer.toString();
    }

    public Tally getRgTotalWarrant() {
        return rgTotalWarrant;
    }

    public void setRgTotalWarrant(Tally rgTotalWarrant) {
        this.rgTotalWarrant = rgTotalWarrant;
    }

    public Tally getNonRgTotal() {
        return nonRgTotal;
    }

    /**
     * Derived tallies set here are overwritten by computeAll on the next loadRecord.
     */
    public void setNonRgTotal(Tally nonRgTotal) {
        this.nonRgTotal = nonRgTotal;
    }

    public Tally getNonRgTotalPreop() {
        return nonRgTotalPreop;
    }

    public void setNonRgTotalPreop(Tally nonRgTotalPreop) {
        this.nonRgTotalPreop = nonRgTotalPreop;
    }

    public Tally getNonRgTotalMuti() {
        return nonRgTotalMuti;
    }

    public void setNonRgTotalMuti(Tally nonRgTotalMuti) {
        this.nonRgTotalMuti = nonRgTotalMuti;
    }

    public Tally getRgTotal() {
        return rgTotal;
    }

    public void setRgTotal(Tally rgTotal) {
        this.rgTotal = rgTotal;
    }

    public Tally getRgTotalPreop() {
        return rgTotalPreop;
    }

    public void setRgTotalPreop(Tally rgTotalPreop) {
        this.rgTotalPreop = rgTotalPreop;
    }

    public Tally getRgTotalMuti() {
        return rgTotalMuti;
    }

    public void setRgTotalMuti(Tally rgTotalMuti) {
        this.rgTotalMuti = rgTotalMuti;
    }

    public Tally getNetBuy() {
        return netBuy;
    }

    public void setNetBuy(Tally netBuy) {
        this.netBuy = netBuy;
    }

    public Tally getNetSell() {
        return netSell;
    }

    public void setNetSell(Tally netSell) {
        this.netSell = netSell;
    }

    public Tally getNetForeign() {
        return netForeign;
    }

    public void setNetForeign(Tally netForeign) {
        this.netForeign = netForeign;
    }

    public Tally getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(Tally grandTotal) {
        this.grandTotal = grandTotal;
    }
		
		public Double getScore19(){
			return score19;
		}
		
		public void setScore19(Double d){
			score19=d;
		}
		
		public Double getScore20(){
			return score20;
		}
		
		public void setScore20(Double d){
			score20=d;
		}
		
		public String getCode(){
			return code;
		}
		
		/**
		 * Overwritten by the next loadHeader or loadRecord.
		 */
		public void setCode(String code){
			this.code=code;
		}
		
		public Double getScore22(){
			return score22;
		}
		
		public void setScore22(Double d){
			score22=d;
		}
		
		public Double getScore23(){
			return score23;
		}
		
		public void setScore23(Double d){
			score23=d;
		}
		
		public Double getScore24(){
			return score24;
		}
		
		public void setScore24(Double d){
			score24=d;
		}
		
		public Double getScore25(){
			return score25;
		}
		
		public void setScore25(Double d){
			score25=d;
		}

		public Double getScore21(){
			return score21;
		}
		
		public void setScore21(Double d){
			score21=d;
		}


}
