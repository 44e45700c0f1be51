/*
 * Shows an account's personal details as captioned text fields plus a phone table and an address
 * table, laid out with a JGoodies FormLayout. initialize must run first: it creates every field,
 * seeds both table models with default rows and places everything in the grid. Two loaders fill
 * the panel from different JSON shapes. loadJsonData reads uppercase keys from two JSON array
 * strings, and loadAccountData reads lowercase keys from one parsed object. Both write into text
 * fields and into rows 0 and 1 of each table model, the rows that addDefaultPhones and
 * addDefaultAddresses create. clear empties the text fields and passes the default rows in again.
 */
package brarizo.trading.ui;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table3.TableRowFilter;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.SelectOnFocusTextField;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.model.Account;
import brarizo.trading.model.AccountAddress;
import brarizo.trading.model.AccountAddressDef;
import brarizo.trading.model.AccountPhone;
import brarizo.trading.model.AccountPhoneDef;

import java.awt.Dimension;
import java.awt.Font;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.table.TableCellRenderer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class AccountDetailPanel extends JPanel {
	BrariZoContext app;
	private SelectOnFocusTextField birthDate;
	private SelectOnFocusTextField position;
	private SelectOnFocusTextField birthPlace;
	private SelectOnFocusTextField companyName;
	private SelectOnFocusTextField marriage;
	private SelectOnFocusTextField companyOfficer;
	private SelectOnFocusTextField spouse;
	private SelectOnFocusTextField companyType;
	private SelectOnFocusTextField motherName;
	private SelectOnFocusTextField interestType;
	private SelectOnFocusTextField emergencyContact;
	private SelectOnFocusTextField affiliatedCompany;
	private SelectOnFocusTextField unknownAddrPhone;
	private SelectOnFocusTextField email;
	private SelectOnFocusTextField mobile1;
	private SelectOnFocusTextField mobile2;
	private ListEventPanel addressTable;
	private ListEventPanel phoneTable;
	private NotifyingModel addressModel;
	private NotifyingModel phoneModel;
	/**
	 * Set only by loadJsonData; loadAccountData leaves it unchanged.
	 */
	private Account account ;
    private NumberFormat numberFormat = FeedSettings.createNumberFormat("#,###.00;(#,###.00)");
    /**
     * Used only by formatDate. SimpleDateFormat keeps internal state, so this shared instance must
     * not be used from several threads at once.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	
	/**
	 * Must run once before clear or either loader, since those methods dereference the fields
	 * created here. The default rows added here are the ones the loaders fetch with getRow(0) and
	 * getRow(1) and then edit.
	 */
	public void initialize(BrariZoContext app) {
		this.app = app;		
		birthDate = new SelectOnFocusTextField(false);
		position = new SelectOnFocusTextField(false);
		birthPlace = new SelectOnFocusTextField(false);
		companyName= new SelectOnFocusTextField(false);;
		marriage = new SelectOnFocusTextField(false);
		companyOfficer =new SelectOnFocusTextField(false);;
		spouse = new SelectOnFocusTextField(false);
		companyType = new SelectOnFocusTextField(false);
		motherName = new SelectOnFocusTextField(false);
		interestType = new SelectOnFocusTextField(false);
		emergencyContact = new SelectOnFocusTextField(false);
		affiliatedCompany = new SelectOnFocusTextField(false);
		unknownAddrPhone = new SelectOnFocusTextField(false);
		email = new SelectOnFocusTextField(false);
		mobile1 = new SelectOnFocusTextField(false);
		mobile2 = new SelectOnFocusTextField(false);
		addressModel = new NotifyingModel(AccountAddressDef.getHeader(),
				false);
		addressModel.copyKeyColumns(new int[] { 0 });
		phoneModel = new NotifyingModel(AccountPhoneDef.getHeader(),
				false);
		phoneModel.copyKeyColumns(new int[] { 0 });
		addDefaultAddresses();
		addDefaultPhones();
		addressTable = createTable(addressModel, null,
				AccountAddressDef.getTableDef(),
				AccountAddressDef.render);
		addressTable.applyTableFont(TradingSetting
				.getDefaultFont());
		phoneTable = createTable(phoneModel, null,
				AccountPhoneDef.getTableDef(),
				AccountAddressDef.render);
		// Columns 2 and 6 hold captions and columns 4 and 8 hold values, and the two value columns
		// share any extra width. Entries sit in the even rows 2 to 20 with gaps between them, and
		// row 22 is a fixed 75px band for the address table. For example, the phone table at
		// xywh(2, 14, 3, 7) covers columns 2 to 4 over rows 14 to 20, beside the Unknown
		// Addr/Phone, Email and Mobile fields in column 8.
		FormLayout layout = new FormLayout("2dlu,pref,2dlu,pref:grow,8dlu,pref,2dlu,pref:grow,5dlu",
				"5dlu,pref,2dlu," + "pref,2dlu," + "pref,8dlu,"
						+ "pref,2dlu," + "pref,2dlu," + "pref,2dlu,"
						+ "pref,2dlu," + "pref,8dlu," + "pref,2dlu,"
						+ "pref,5dlu,"
						+ "75px");
		PanelBuilder builder = new PanelBuilder(layout, this);
		CellConstraints cc = new CellConstraints();
		// Each caption is itself a SelectOnFocusTextField built with its caption text.
		builder.add(new SelectOnFocusTextField(false,"Date Of Birth"), cc.xy(2, 2));
		builder.add(birthDate, cc.xy(4, 2));
		builder.add(new SelectOnFocusTextField(false,"Position"), cc.xy(6, 2));
		builder.add(position, cc.xy(8, 2));
		builder.add(new SelectOnFocusTextField(false,"Place Of Birth"), cc.xy(2, 4));
		builder.add(birthPlace, cc.xy(4, 4));
		builder.add(new SelectOnFocusTextField(false,"Company Name"), cc.xy(6, 4));
		builder.add(companyName, cc.xy(8, 4));
		
		builder.add(new SelectOnFocusTextField(false,"Marriage"), cc.xy(2, 6));
		builder.add(marriage, cc.xy(4, 6));
		builder.add(new SelectOnFocusTextField(false,"Company Officer"), cc.xy(6, 6));
		builder.add(companyOfficer, cc.xy(8, 6));
		
		builder.add(new SelectOnFocusTextField(false,"Spouse's Name"), cc.xy(2, 8));
		builder.add(spouse, cc.xy(4,8));
		builder.add(new SelectOnFocusTextField(false,"Company Type"), cc.xy(6, 8));
		builder.add(companyType, cc.xy(8, 8));
		
		builder.add(new SelectOnFocusTextField(false,"Mother Name"), cc.xy(2, 10));
		builder.add(motherName, cc.xy(4, 10));
		builder.add(new SelectOnFocusTextField(false,"Intereset Type"), cc.xy(6, 10));
		builder.add(interestType, cc.xy(8, 10));
		
		builder.add(new SelectOnFocusTextField(false,"Emergency Contact"), cc.xy(2 , 12 ));
		builder.add(emergencyContact, cc.xy(4, 12));
		builder.add(new SelectOnFocusTextField(false,"Affiliated Co."), cc.xy(6, 12));
		builder.add(affiliatedCompany, cc.xy(8, 12));
		
		
		builder.add(new SelectOnFocusTextField(false,"Unknown Addr/Phone"), cc.xy(6, 14));
		builder.add(unknownAddrPhone, cc.xy(8, 14));
		
		builder.add(new SelectOnFocusTextField(false,"Email"), cc.xy(6, 16));
		builder.add(email, cc.xy(8, 16));
		
		builder.add(new SelectOnFocusTextField(false,"Mobile 1"), cc.xy(6, 18));
		builder.add(mobile1, cc.xy(8, 18));
		
		builder.add(new SelectOnFocusTextField(false,"Mobile 2"), cc.xy(6, 20));
		builder.add(mobile2, cc.xy(8, 20));
		builder.add(phoneTable,cc.xywh(2, 14, 3,7));
		builder.add(addressTable,cc.xyw(2, 22, 7));
	}
	
	/**
	 * Adds address rows numbered "1" and "2" with HOME and OFFICE at data index 1; the loaders
	 * read and edit rows 0 and 1 of this model.
	 */
	private void addDefaultAddresses() {
		String[] moths = {"HOME","OFFICE",""};
		for (int i = 1; i <= 2; i++) {
			AccountAddress a = new AccountAddress();
			a.setNo(i+"");
			a.setData(moths[i-1], 1);
			
			addressModel.upsertRow(a, false,
					false);
		}
	}
	
	/**
	 * Adds phone rows numbered "1" to "3", tagged HOME, OFFICE and an empty string at data index
	 * 1; the loaders fill the numbers of rows 0 and 1.
	 */
	private void addDefaultPhones() {
		String[] moths = {"HOME","OFFICE",""};
		for (int i = 1; i <= 3; i++) {
			AccountPhone a = new AccountPhone();
			a.setNo(i+"");
			a.setData(moths[i-1], 1);
			
			phoneModel.upsertRow(a, false,
					false);
		}
	}
	
	/**
	 * Empties every text field and passes fresh default rows to upsertRow; account keeps its
	 * value.
	 */
	public void clear() {
		birthDate.setText("");
		position.setText("");
		birthPlace.setText("");
		companyName.setText("");
		marriage.setText("");
		companyOfficer.setText("");
		spouse .setText("");
		companyType .setText("");
		motherName .setText("");
		interestType.setText("");
		emergencyContact .setText("");
		affiliatedCompany .setText("");
		unknownAddrPhone .setText("");
		email.setText("");
		mobile1.setText("");
		mobile2.setText("");
		addDefaultAddresses();
		addDefaultPhones();
	}

			
	/**
	 * Only the first object of each JSON array is read: the one from personalJson fills personal fields
	 * and the one from phoneJson fills phone fields. An empty array leaves its fields unchanged. Any
	 * exception is printed and swallowed, so fields set before it stay set.
	 */
	public void loadJsonData(Account account, String personalJson, String phoneJson) {
		try {
			this.account = account;
			// A personalJson that is not a JSON array fails the cast or the size call, and the
			// catch absorbs that failure before phoneJson is read.
			JSONArray accounts = (JSONArray) JSONValue.parse(personalJson);
			if (accounts.size() > 0) {
				JSONObject aAcc = (JSONObject) accounts.get(0);
				loadPersonalFields(aAcc);
			}
			
			 accounts = (JSONArray) JSONValue.parse(phoneJson);
			if (accounts.size() > 0) {
				JSONObject aAcc = (JSONObject) accounts.get(0);
				loadPhoneFields(aAcc);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
	
	/**
	 * OFFICE_FAX goes to data index 3 of phone row 1, the row whose index 2 loadPersonalFields
	 * sets from PHONE2, so running both loaders fills that row's number and fax.
	 */
	private void loadPhoneFields(JSONObject aAcc) {
		AccountPhone ap = (AccountPhone) phoneModel.getRow(1);
		if ( aAcc.containsKey("OFFICE_FAX"))
		ap.setData((String) aAcc.get("OFFICE_FAX"), 3);
		motherName.setText((String) aAcc.get("MOTHER_NAME"));
		spouse.setText((String) aAcc.get("SPOUSE"));
		
	}

	/**
	 * Text fields are set from uppercase keys even when a key is missing, and PHONE1 and PHONE2
	 * feed both mobile1 and mobile2 and the phone rows. Row cells change only when their key is
	 * present, so an absent key keeps the earlier value. For example, {"PHONE1":"111","FAX":"222"}
	 * sets data indexes 2 and 3 of phone row 0 and leaves row 1 as it was. ID_ADD1 and ID_ADD2 go
	 * to address row 0, and OFFICE_ADD1 and OFFICE_ADD2 go to row 1.
	 */
	private void loadPersonalFields(JSONObject aAcc) {
		birthDate.setText((String) aAcc.get("BIRTHDATE"));
		birthPlace.setText((String) aAcc.get("BIRTHPLACE"));
		companyName.setText((String) aAcc.get("COMPANY"));
		unknownAddrPhone.setText((String) aAcc.get("office_ph1"));
		email.setText((String) aAcc.get("EMAIL"));
		mobile1.setText((String) aAcc.get("PHONE1"));
		mobile2.setText((String) aAcc.get("PHONE2"));
		
		AccountPhone ap = (AccountPhone) phoneModel.getRow(0);
		AccountPhone ap1 = (AccountPhone) phoneModel.getRow(1);
		if ( aAcc.containsKey("PHONE1"))
		ap.setData((String) aAcc.get("PHONE1"), 2);
		
		if ( aAcc.containsKey("FAX"))
		ap.setData((String) aAcc.get("FAX"), 3);
		
		if ( aAcc.containsKey("PHONE2"))
		ap1.setData((String) aAcc.get("PHONE2"), 2);
		
		// Both phone rows go back through upsertRow whether or not any of their keys were present.
		phoneModel.upsertRow(ap, false,
						false);
		phoneModel.upsertRow(ap1, false,
						false);

		AccountAddress aap = (AccountAddress) addressModel.getRow(0);
		AccountAddress aap1 = (AccountAddress) addressModel.getRow(1);
		
		if ( aAcc.containsKey("ID_ADD1"))
			aap.setAddress((String) aAcc.get("ID_ADD1"));
		
		if ( aAcc.containsKey("ID_ADD2"))
			aap.setAddress1((String) aAcc.get("ID_ADD2"));
		
		
		if ( aAcc.containsKey("OFFICE_ADD1"))
		aap1.setAddress((String) aAcc.get("OFFICE_ADD1"));
		
		if ( aAcc.containsKey("OFFICE_ADD2"))
		aap1.setAddress1((String) aAcc.get("OFFICE_ADD2"));
		
		// Joins the two contacts with " / ", so values A and 123 give "A / 123".
		String text = (String) aAcc.get("PERS_CONT")+" / "+(String) aAcc.get("PHONECONT");
		
		emergencyContact.setText(text);
	}
	
	/**
	 * Builds a ListEventPanel from a table-definition map. The keys header, order, width,
	 * sortcolumn, sortascending and sorted are always read, and a missing sortcolumn or
	 * sortascending throws NullPointerException on unboxing. version and font are applied only
	 * when present. cr is passed only to setHeaderRenderer. The table ends with no grid, no cell
	 * spacing and row selection allowed.
	 */
	protected ListEventPanel createTable(NotifyingModel nm,
			TableRowFilter rowFilter, Hashtable props, TableCellRenderer cr) {
		ListEventPanel tp;
		tp = new ListEventPanel(nm, rowFilter,
				(String[]) props.get("header"),
				(int[]) props.get("order"),
				(int[]) props.get("width"));
		tp.setHeaderRenderer(cr);
		tp.sortByColumn(((Integer) props
				.get("sortcolumn")).intValue(),
				((Boolean) props
						.get("sortascending"))
						.booleanValue());
		tp.getTable().setRowSelectionAllowed(false);
		tp.getTable().setShowGrid(false);
		tp.getTable().setIntercellSpacing(new Dimension(0, 0));
		tp.getTable().setRowSelectionAllowed(true);

		if (props.containsKey("version"))
			tp.setVersion((Integer) props.get("version"));
		if (props.get("font") != null)
			tp.applyFont((Font) props.get("font"));

		tp.setSortedColumns((boolean[]) props
				.get("sorted"));
		return tp;
	}

	/**
	 * Fills the panel from one lowercase-keyed object. Every value passes through stringOrEmpty,
	 * so a missing key clears its field or cell instead of keeping the old value. A non-String
	 * value throws ClassCastException to the caller, since nothing here catches it. dateofbirth is
	 * the only formatted key and shows only when it is a Long. Phone row 0 takes phone1 and fax,
	 * row 1 takes office_ph1 and office_fax, and phone2 fills mobile1.
	 */
	public void loadAccountData(Account aAccountInfo, JSONObject data) {
		birthDate.setText(formatDate(data.get("dateofbirth")));
		birthPlace.setText(stringOrEmpty(data.get("placeofbirth")));
		marriage.setText(stringOrEmpty(data.get("marriage")));
		spouse.setText(stringOrEmpty(data.get("spouse")));
		motherName.setText(stringOrEmpty(data.get("mother_name")));
		emergencyContact.setText(stringOrEmpty(data.get("pers_cont")) +" / " +  stringOrEmpty(data.get("phonecont")));
		email.setText(stringOrEmpty(data.get("email")));
		AccountPhone ap = (AccountPhone) phoneModel.getRow(0);
		AccountPhone ap1 = (AccountPhone) phoneModel.getRow(1);
		ap.setData(stringOrEmpty(data.get("phone1")), 2);
		ap.setData(stringOrEmpty(data.get("fax")), 3);
		
		ap1.setData(stringOrEmpty(data.get("office_ph1")), 2);
		ap1.setData(stringOrEmpty(data.get("office_fax")), 3);
		mobile1.setText(stringOrEmpty(data.get("phone2")));
		
		AccountAddress ac = (AccountAddress) addressModel.getRow(0);
		AccountAddress ac1 = (AccountAddress) addressModel.getRow(1);
		ac.setPostNo(stringOrEmpty(data.get("zip")));
		ac.setAddress(stringOrEmpty(data.get("address")));
		ac1.setAddress(stringOrEmpty(data.get("company_add")));
		ac1.setPostNo(stringOrEmpty(data.get("office_zip")));
		companyType.setText(stringOrEmpty(data.get("companytype")));
		companyName.setText(stringOrEmpty(data.get("company")));
	}
	
    private String formatNumber( Object x) {
        if (x == null) {
            return "";
        }
        return numberFormat.format((Double) x);
    }

    
    // Only epoch-millisecond values are formatted; anything else yields an empty string.
    private String formatDate(Object v) {
		if (v==null||!(v instanceof Long)) {
			return "";
		}
		if ( v == null)
			return null;
		
		return dateFormat.format(new Date((Long) v));
	}


	/**
	 * Returns "" for null and casts anything else, so a number or boolean value throws
	 * ClassCastException.
	 */
	private String stringOrEmpty(Object objectData) {
			if ( objectData == null)
				return "";
			return ((String)objectData);
	}

}
