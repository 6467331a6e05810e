/*
 * Carries one saved bus between the database and the screens: LocalDataBase's createBUSANDBusStop
 * stores one under a table name, and loadBUS returns them as a list read back through the getters.
 */
package sg.welvolix.gogobus;

/**
 * Holds one bus saved under a tab: the service, its boarding stop (id, position and name), the
 * direction it goes, the first and last bus times and the four frequencies, all as String,
 * in the column order of the GO tables.
 */
public class CreateBusAndBusStop {

	 /**
	  * Times are four-digit strings such as "0630" and "2345", frequencies are dash-separated
	  * pairs such as "10-13", and going_which_direction holds a headsign such as "To Sembawang
	  * Int"; nothing here parses or checks them.
	  */
	 String busno, busstopid, bus_stop_lon, bus_stop_lat, bus_stop_name, going_which_direction, first_bus_wkday, last_bus_wkday, first_bus_sat, last_bus_sat, first_bus_sunpublicholiday, last_bus_sunpublicholiday, freq_0630to0830, freq_0831to1659, freq_1700to1900, freq_after1900;

	    /**
	     * Leaves every field null, so each getter returns null; the fields are package-private and
	     * have no setters.
	     */
	    public CreateBusAndBusStop() {
	        super();
	    }

	    /**
	     * Takes the sixteen values in field order, longitude before latitude. All are String, so
	     * arguments passed in the wrong order still compile; callers such as the test helper
	     * saveBus must keep this order themselves.
	     */
	    public CreateBusAndBusStop(String busno, String busstopid, String bus_stop_lon, String bus_stop_lat, String bus_stop_name, String going_which_direction, String first_bus_wkday, String last_bus_wkday, String first_bus_sat, String last_bus_sat, String first_bus_sunpublicholiday, String last_bus_sunpublicholiday, String freq_0630to0830, String freq_0831to1659, String freq_1700to1900, String freq_after1900) {
	        super();
	        this.busno = busno;
	        this.busstopid = busstopid;
	        this.bus_stop_lon = bus_stop_lon;
	        this.bus_stop_lat = bus_stop_lat;
	        this.bus_stop_name = bus_stop_name;
	        this.going_which_direction = going_which_direction;
	        this.first_bus_wkday = first_bus_wkday;
	        this.last_bus_wkday = last_bus_wkday;
	        this.first_bus_sat = first_bus_sat;
	        this.last_bus_sat = last_bus_sat;
	        this.first_bus_sunpublicholiday = first_bus_sunpublicholiday;
	        this.last_bus_sunpublicholiday = last_bus_sunpublicholiday;
	        this.freq_0630to0830 = freq_0630to0830;
	        this.freq_0831to1659 = freq_0831to1659;
	        this.freq_1700to1900 = freq_1700to1900;
	        this.freq_after1900 = freq_after1900;
	    }

		public String getBusno() {
			return busno;
		}

		public String getBusstopid() {
			return busstopid;
		}

		public String getBus_stop_lon() {
			return bus_stop_lon;
		}

		public String getBus_stop_lat() {
			return bus_stop_lat;
		}

		public String getBus_stop_name() {
			return bus_stop_name;
		}

		public String getGoing_which_direction() {
			return going_which_direction;
		}

		public String getFirst_bus_wkday() {
			return first_bus_wkday;
		}

		public String getLast_bus_wkday() {
			return last_bus_wkday;
		}

		public String getFirst_bus_sat() {
			return first_bus_sat;
		}

		public String getLast_bus_sat() {
			return last_bus_sat;
		}

		public String getFirst_bus_sunpublicholiday() {
			return first_bus_sunpublicholiday;
		}

		public String getLast_bus_sunpublicholiday() {
			return last_bus_sunpublicholiday;
		}

		public String getFreq_0630to0830() {
			return freq_0630to0830;
		}

		public String getFreq_0831to1659() {
			return freq_0831to1659;
		}

		public String getFreq_1700to1900() {
			return freq_1700to1900;
		}

		public String getFreq_after1900() {
			return freq_after1900;
		}

}
