package sg.welvolix.gogobus;

/**
 * Holds arrival data for a service with two estimates each: a primary one and a SUB_ or sub_ one,
 * for the timing, the available timing and the Load string, plus time_taken as a long. The
 * no-argument constructor leaves the strings null and the numbers 0.
 */
public class SmallDataFormat {
	
	 String IsBUSAvailable, Load, SUB_Load;
	 int forcast_timing,sub_forcast_timing, AvailableTiming, SUB_AvailableTiming;
	 long time_taken;

	    public SmallDataFormat() {
	        super();
	    }

	    /**
	     * The order of the arguments differs from the order of the field declarations. Note that
	     * time_taken comes second and the two strings come last.
	     */
	    public SmallDataFormat(String IsBUSAvailable, long time_taken, int forcast_timing, int sub_forcast_timing, int AvailableTiming,
	    		int SUB_AvailableTiming, String Load, String SUB_Load) {
	        super();
	        this.IsBUSAvailable = IsBUSAvailable;
	        this.time_taken = time_taken;
	        this.forcast_timing = forcast_timing;
	        this.sub_forcast_timing = sub_forcast_timing;
	        this.AvailableTiming = AvailableTiming;
	        this.SUB_AvailableTiming = SUB_AvailableTiming;
	        this.Load = Load;
	        this.SUB_Load = SUB_Load;

	    }

		public String getIsBUSAvailable() {
			return IsBUSAvailable;
		}

		public void setIsBUSAvailable(String isBUSAvailable) {
			IsBUSAvailable = isBUSAvailable;
		}

		public long getTime_taken() {
			return time_taken;
		}

		public void setTime_taken(long time_taken) {
			this.time_taken = time_taken;
		}

		public int getForcast_timing() {
			return forcast_timing;
		}

		public void setForcast_timing(int forcast_timing) {
			this.forcast_timing = forcast_timing;
		}

		public int getSub_forcast_timing() {
			return sub_forcast_timing;
		}

		public void setSub_forcast_timing(int sub_forcast_timing) {
			this.sub_forcast_timing = sub_forcast_timing;
		}

		public int getAvailableTiming() {
			return AvailableTiming;
		}

		public void setAvailableTiming(int availableTiming) {
			AvailableTiming = availableTiming;
		}

		public int getSUB_AvailableTiming() {
			return SUB_AvailableTiming;
		}

		public void setSUB_AvailableTiming(int sUB_AvailableTiming) {
			SUB_AvailableTiming = sUB_AvailableTiming;
		}

		public String getLoad() {
			return Load;
		}

		public void setLoad(String load) {
			Load = load;
		}

		public String getSUB_Load() {
			return SUB_Load;
		}

		public void setSUB_Load(String sUB_Load) {
			SUB_Load = sUB_Load;
		}
	 
	 
	 

}
