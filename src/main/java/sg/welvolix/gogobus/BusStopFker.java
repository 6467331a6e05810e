package sg.welvolix.gogobus;

/**
 * Holds one row of TableForBUSSTOP: the stop id, the services calling there (a JSON array),
 * its name and its longitude and latitude. The no-argument constructor leaves them null.
 */
public class BusStopFker {

	 /**
	  * Longitude and latitude stay as text. busstoproutes is the JSON array text, not a parsed
	  * list.
	  */
	 String busstopid, busstoproutes, busstopname, busstoplon, busstoplat;

	    public BusStopFker() {
	        super();
	    }

	    /**
	     * The argument order puts longitude before latitude.
	     */
	    public BusStopFker(String busstopid, String busstoproutes, String busstopname, String busstoplon, String busstoplat) {
	        super();
	        this.busstopid = busstopid;
	        this.busstoproutes = busstoproutes;
	        this.busstopname = busstopname;
	        this.busstoplon = busstoplon;
	        this.busstoplat = busstoplat;
	    }

		public String getBusstopid() {
			return busstopid;
		}

		public String getBusstoproutes() {
			return busstoproutes;
		}

		public String getBusstopname() {
			return busstopname;
		}

		public String getBusstoplon() {
			return busstoplon;
		}

		public String getBusstoplat() {
			return busstoplat;
		}

}
