/*
 * A plain holder for fifteen strings in five repeating groups: a time taken, a value for a named
 * stop, and a SUB value for that same stop. Nothing here parses, checks or converts them. Callers
 * either fill every field at once through the full constructor or build an empty object and use
 * the setters. Each getter and setter reads or writes its field directly.
 */
package sg.welvolix.gogobus;

public class DataFormat
{	String time_taken1;
	String Bef_Prison_Trg_sch58201;
	String SUB_Bef_Prison_Trg_sch58201;
	String time_taken2;
	String Opp_The_Ashram58069;
	String SUB_Opp_The_Ashram58069;
	String time_taken3;
	String Aft_Sembawang_CC58059;
	String SUB_Aft_Sembawang_CC58059;
	String time_taken4;
	String Bef_Yishun_Ave2_58049;
	String SUBBef_Yishun_Ave2_58049;
	String time_taken5;
	String Opp_Yishun_Sapphire_59529;
	String SUBOpp_Yishun_Sapphire_59529;

	/**
	 * Leaves every field null, so each getter returns null until its setter has been called.
	 */
	public DataFormat() {
		super();
	}


	/**
	 * The arguments are all Strings and come in five triples in the order time taken, stop value,
	 * SUB value. The compiler cannot catch two swapped arguments, so callers must keep this exact
	 * order.
	 */
	public DataFormat(String time_taken1, String bef_Prison_Trg_sch58201,
			String sUB_Bef_Prison_Trg_sch58201, String time_taken2,
			String opp_The_Ashram58069, String sUB_Opp_The_Ashram58069,
			String time_taken3, String aft_Sembawang_CC58059,
			String sUB_Aft_Sembawang_CC58059, String time_taken4,
			String bef_Yishun_Ave2_58049, String sUBBef_Yishun_Ave2_58049,
			String time_taken5, String opp_Yishun_Sapphire_59529,
			String sUBOpp_Yishun_Sapphire_59529) {
		super();
		// Here "this." is needed because the parameter shadows the field. The stop fields below
		// are assigned without it because their capitalised names differ from the lower-case
		// parameters.
		this.time_taken1 = time_taken1;
		Bef_Prison_Trg_sch58201 = bef_Prison_Trg_sch58201;
		SUB_Bef_Prison_Trg_sch58201 = sUB_Bef_Prison_Trg_sch58201;
		this.time_taken2 = time_taken2;
		Opp_The_Ashram58069 = opp_The_Ashram58069;
		SUB_Opp_The_Ashram58069 = sUB_Opp_The_Ashram58069;
		this.time_taken3 = time_taken3;
		Aft_Sembawang_CC58059 = aft_Sembawang_CC58059;
		SUB_Aft_Sembawang_CC58059 = sUB_Aft_Sembawang_CC58059;
		this.time_taken4 = time_taken4;
		Bef_Yishun_Ave2_58049 = bef_Yishun_Ave2_58049;
		SUBBef_Yishun_Ave2_58049 = sUBBef_Yishun_Ave2_58049;
		this.time_taken5 = time_taken5;
		Opp_Yishun_Sapphire_59529 = opp_Yishun_Sapphire_59529;
		SUBOpp_Yishun_Sapphire_59529 = sUBOpp_Yishun_Sapphire_59529;
	}


	/**
	 * Returns the stored reference as it is, which may be null if nothing was set.
	 */
	public String getTime_taken1() {
		return time_taken1;
	}
	public void setTime_taken1(String time_taken1) {
		this.time_taken1 = time_taken1;
	}
	public String getBef_Prison_Trg_sch58201() {
		return Bef_Prison_Trg_sch58201;
	}
	public void setBef_Prison_Trg_sch58201(String bef_Prison_Trg_sch58201) {
		Bef_Prison_Trg_sch58201 = bef_Prison_Trg_sch58201;
	}
	public String getSUB_Bef_Prison_Trg_sch58201() {
		return SUB_Bef_Prison_Trg_sch58201;
	}
	public void setSUB_Bef_Prison_Trg_sch58201(String sUB_Bef_Prison_Trg_sch58201) {
		SUB_Bef_Prison_Trg_sch58201 = sUB_Bef_Prison_Trg_sch58201;
	}
	public String getTime_taken2() {
		return time_taken2;
	}
	public void setTime_taken2(String time_taken2) {
		this.time_taken2 = time_taken2;
	}
	public String getOpp_The_Ashram58069() {
		return Opp_The_Ashram58069;
	}
	public void setOpp_The_Ashram58069(String opp_The_Ashram58069) {
		Opp_The_Ashram58069 = opp_The_Ashram58069;
	}
	public String getSUB_Opp_The_Ashram58069() {
		return SUB_Opp_The_Ashram58069;
	}
	public void setSUB_Opp_The_Ashram58069(String sUB_Opp_The_Ashram58069) {
		SUB_Opp_The_Ashram58069 = sUB_Opp_The_Ashram58069;
	}
	public String getTime_taken3() {
		return time_taken3;
	}
	public void setTime_taken3(String time_taken3) {
		this.time_taken3 = time_taken3;
	}
	public String getAft_Sembawang_CC58059() {
		return Aft_Sembawang_CC58059;
	}
	public void setAft_Sembawang_CC58059(String aft_Sembawang_CC58059) {
		Aft_Sembawang_CC58059 = aft_Sembawang_CC58059;
	}
	public String getSUB_Aft_Sembawang_CC58059() {
		return SUB_Aft_Sembawang_CC58059;
	}
	public void setSUB_Aft_Sembawang_CC58059(String sUB_Aft_Sembawang_CC58059) {
		SUB_Aft_Sembawang_CC58059 = sUB_Aft_Sembawang_CC58059;
	}
	public String getTime_taken4() {
		return time_taken4;
	}
	public void setTime_taken4(String time_taken4) {
		this.time_taken4 = time_taken4;
	}
	public String getBef_Yishun_Ave2_58049() {
		return Bef_Yishun_Ave2_58049;
	}
	public void setBef_Yishun_Ave2_58049(String bef_Yishun_Ave2_58049) {
		Bef_Yishun_Ave2_58049 = bef_Yishun_Ave2_58049;
	}
	/**
	 * For this group and the last one the names drop the underscore after SUB. Callers must use
	 * this exact spelling, since it differs from the first three groups.
	 */
	public String getSUBBef_Yishun_Ave2_58049() {
		return SUBBef_Yishun_Ave2_58049;
	}
	public void setSUBBef_Yishun_Ave2_58049(String sUBBef_Yishun_Ave2_58049) {
		SUBBef_Yishun_Ave2_58049 = sUBBef_Yishun_Ave2_58049;
	}
	public String getTime_taken5() {
		return time_taken5;
	}
	public void setTime_taken5(String time_taken5) {
		this.time_taken5 = time_taken5;
	}
	public String getOpp_Yishun_Sapphire_59529() {
		return Opp_Yishun_Sapphire_59529;
	}
	public void setOpp_Yishun_Sapphire_59529(String opp_Yishun_Sapphire_59529) {
		Opp_Yishun_Sapphire_59529 = opp_Yishun_Sapphire_59529;
	}
	public String getSUBOpp_Yishun_Sapphire_59529() {
		return SUBOpp_Yishun_Sapphire_59529;
	}
	public void setSUBOpp_Yishun_Sapphire_59529(String sUBOpp_Yishun_Sapphire_59529) {
		SUBOpp_Yishun_Sapphire_59529 = sUBOpp_Yishun_Sapphire_59529;
	}


}
