package sg.welvolix.gogobus;

/**
 * Holds one row of TableForBUSSTOP: the stop id, the services calling there (a JSON array),
 * its name and its longitude and latitude. The no-argument constructor leaves them null.
 */
public class BusStopFker {

	 String fkingBusstopid, fkingBusstoproutes, fkingbusstopname, fkingBusstoplon, fkingBusstoplat;

	    public BusStopFker() {
	        super();
	    }

	    public BusStopFker(String fkingBusstopid, String fkingBusstoproutes, String fkingbusstopname, String fkingBusstoplon, String fkingBusstoplat) {
	        super();
	        this.fkingBusstopid = fkingBusstopid;
	        this.fkingBusstoproutes = fkingBusstoproutes;
	        this.fkingbusstopname = fkingbusstopname;
	        this.fkingBusstoplon = fkingBusstoplon;
	        this.fkingBusstoplat = fkingBusstoplat;
	    }

		public String getFkingBusstopid() {
			return fkingBusstopid;
		}

		public String getFkingBusstoproutes() {
			return fkingBusstoproutes;
		}

		public String getFkingbusstopname() {
			return fkingbusstopname;
		}

		public String getFkingBusstoplon() {
			return fkingBusstoplon;
		}

		public String getFkingBusstoplat() {
			return fkingBusstoplat;
		}

}
