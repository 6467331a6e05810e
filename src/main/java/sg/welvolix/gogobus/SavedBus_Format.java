/*
 * Holds one saved bus entry as four strings: the service number, the stop number, the stop
 * description and an alarm-firing value, with a getter and a setter for each.
 */
package sg.welvolix.gogobus;

public class SavedBus_Format {
	
	 /**
	  * Package-private, so code in this package can read and write them without the accessors;
	  * none is checked for null or format.
	  */
	 String Bus_no, Bus_Stop_No, Bus_Stop_Description, Alarm_Firing;

	    /**
	     * Leaves all four fields null until the setters fill them.
	     */
	    public SavedBus_Format() {
	        super();
	    }

	    
	    public SavedBus_Format(String Bus_no, String Bus_Stop_No, String Bus_Stop_Description, String Alarm_Firing) {
	        super();
	        this.Bus_no = Bus_no;
	        this.Bus_Stop_No = Bus_Stop_No;
	        this.Bus_Stop_Description = Bus_Stop_Description;
	        this.Alarm_Firing = Alarm_Firing;
	    }

		public String getBus_no() {
			return Bus_no;
		}

		public void setBus_no(String bus_no) {
			Bus_no = bus_no;
		}

		public String getBus_Stop_No() {
			return Bus_Stop_No;
		}

		public void setBus_Stop_No(String bus_Stop_No) {
			Bus_Stop_No = bus_Stop_No;
		}

		public String getBus_Stop_Description() {
			return Bus_Stop_Description;
		}

		public void setBus_Stop_Description(String bus_Stop_Description) {
			Bus_Stop_Description = bus_Stop_Description;
		}

		public String getAlarm_Firing() {
			return Alarm_Firing;
		}

		public void setAlarm_Firing(String alarm_Firing) {
			Alarm_Firing = alarm_Firing;
		}

	
	
}
