package com.galvarex.alive.vm.manager;

/**
 * Holds a connection together with its license type and an int count; all three can be replaced
 * after construction.
 */
public class LicensedVc
{
	private int count;
	private LicenseType type;
	private VcConnectionIntf vcconn;
	
	public LicensedVc(VcConnectionIntf vcconn, LicenseType type, int count)
	{
		this.type = type;
		this.count = count;
		this.vcconn = vcconn;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @return the type
	 */
	public LicenseType getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(LicenseType type) {
		this.type = type;
	}

	/**
	 * @return the vcconn
	 */
	public VcConnectionIntf getVcconn() {
		return vcconn;
	}

	/**
	 * @param vcconn the vcconn to set
	 */
	public void setVcconn(VcConnectionIntf vcconn) {
		this.vcconn = vcconn;
	}
	
}
