/*
 * Holds one supply-of-goods record as thirty String fields covering address, arrive and startOff
 * points, cargo, configure and vehicle types, timing, freight, coordinates, quantity, shipper
 * contact and status. Each field has a plain getter and setter with no checks, and no constructor
 * is declared. The class neither implements Serializable nor overrides toString, so printing an
 * instance shows only the class name and hash code.
 */
package com.sollaro.kt56info.ui.model;

public class ShipperMineSupplyOfGoodsInfo
{
	private String address;
	
	private String arrive;
	
	private String caeateCode;
	
	/**
	 * Types come as code and name pairs that are set independently, so nothing keeps a code and
	 * its name in step. Cargo also has a third field, cargoTypeCodeName, beside cargoTypeCode and
	 * cargoTypeName.
	 */
	private String cargoTypeCode;
	
	private String cargoTypeCodeName;
	
	private String cargoTypeName;
	
	private String code;
	
	private String configureTypeCode;
	
	private String configureTypeName;
	
	/**
	 * createTime and createtimeStr are separate fields with separate setters, so filling one
	 * leaves the other null.
	 */
	private String createTime;
	
	private String createtimeStr;
	
	/**
	 * freight, quantity, receviceCount and vehicleLength are text, so any sum or comparison needs
	 * a parse that first handles null, empty or non-numeric values.
	 */
	private String freight;
	
	private String id;
	
	/**
	 * Coordinates are stored as text. A caller that turns them into numbers with
	 * Double.parseDouble gets a NullPointerException on null and a NumberFormatException on text
	 * that is not a number.
	 */
	private String latitude;
	
	private String longitude;
	
	private String name;
	
	private String quantity;
	
	private String receviceCount;
	
	private String remark;
	
	/**
	 * shipmentsCode, shipmentsName and shipmentsPhone are set separately, and nothing here ties
	 * the name and phone to the code.
	 */
	private String shipmentsCode;
	
	private String shipmentsName;
	
	private String shipmentsPhone;
	
	private String startOff;
	
	/**
	 * Status is a String, so compare it with equals rather than ==, which checks identity and can
	 * fail for equal text from different sources.
	 */
	private String status;
	
	private String updateCode;
	
	private String updateTime;
	
	private String vehicleGoodsCode;
	
	private String vehicleLength;
	
	private String vehicleTypeCode;
	
	private String vehicleTypeName;

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getArrive()
	{
		return arrive;
	}

	public void setArrive(String arrive)
	{
		this.arrive = arrive;
	}

	/**
	 * The accessors keep the field's spelling, caeateCode, so callers must use getCaeateCode and
	 * setCaeateCode as written.
	 */
	public String getCaeateCode()
	{
		return caeateCode;
	}

	public void setCaeateCode(String caeateCode)
	{
		this.caeateCode = caeateCode;
	}

	public String getCargoTypeCode()
	{
		return cargoTypeCode;
	}

	public void setCargoTypeCode(String cargoTypeCode)
	{
		this.cargoTypeCode = cargoTypeCode;
	}

	public String getCargoTypeCodeName()
	{
		return cargoTypeCodeName;
	}

	public void setCargoTypeCodeName(String cargoTypeCodeName)
	{
		this.cargoTypeCodeName = cargoTypeCodeName;
	}

	public String getCargoTypeName()
	{
		return cargoTypeName;
	}

	public void setCargoTypeName(String cargoTypeName)
	{
		this.cargoTypeName = cargoTypeName;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getConfigureTypeCode()
	{
		return configureTypeCode;
	}

	public void setConfigureTypeCode(String configureTypeCode)
	{
		this.configureTypeCode = configureTypeCode;
	}

	public String getConfigureTypeName()
	{
		return configureTypeName;
	}

	public void setConfigureTypeName(String configureTypeName)
	{
		this.configureTypeName = configureTypeName;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public String getCreatetimeStr()
	{
		return createtimeStr;
	}

	public void setCreatetimeStr(String createtimeStr)
	{
		this.createtimeStr = createtimeStr;
	}

	public String getFreight()
	{
		return freight;
	}

	public void setFreight(String freight)
	{
		this.freight = freight;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getLatitude()
	{
		return latitude;
	}

	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}

	public String getLongitude()
	{
		return longitude;
	}

	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getQuantity()
	{
		return quantity;
	}

	public void setQuantity(String quantity)
	{
		this.quantity = quantity;
	}

	/**
	 * The accessors are named after receviceCount exactly as the field is, so code that maps
	 * properties by name must match this spelling.
	 */
	public String getReceviceCount()
	{
		return receviceCount;
	}

	public void setReceviceCount(String receviceCount)
	{
		this.receviceCount = receviceCount;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public String getShipmentsCode()
	{
		return shipmentsCode;
	}

	public void setShipmentsCode(String shipmentsCode)
	{
		this.shipmentsCode = shipmentsCode;
	}

	public String getShipmentsName()
	{
		return shipmentsName;
	}

	public void setShipmentsName(String shipmentsName)
	{
		this.shipmentsName = shipmentsName;
	}

	public String getShipmentsPhone()
	{
		return shipmentsPhone;
	}

	public void setShipmentsPhone(String shipmentsPhone)
	{
		this.shipmentsPhone = shipmentsPhone;
	}

	public String getStartOff()
	{
		return startOff;
	}

	public void setStartOff(String startOff)
	{
		this.startOff = startOff;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getUpdateCode()
	{
		return updateCode;
	}

	public void setUpdateCode(String updateCode)
	{
		this.updateCode = updateCode;
	}

	public String getUpdateTime()
	{
		return updateTime;
	}

	public void setUpdateTime(String updateTime)
	{
		this.updateTime = updateTime;
	}

	public String getVehicleGoodsCode()
	{
		return vehicleGoodsCode;
	}

	public void setVehicleGoodsCode(String vehicleGoodsCode)
	{
		this.vehicleGoodsCode = vehicleGoodsCode;
	}

	public String getVehicleLength()
	{
		return vehicleLength;
	}

	public void setVehicleLength(String vehicleLength)
	{
		this.vehicleLength = vehicleLength;
	}

	public String getVehicleTypeCode()
	{
		return vehicleTypeCode;
	}

	public void setVehicleTypeCode(String vehicleTypeCode)
	{
		this.vehicleTypeCode = vehicleTypeCode;
	}

	public String getVehicleTypeName()
	{
		return vehicleTypeName;
	}

	public void setVehicleTypeName(String vehicleTypeName)
	{
		this.vehicleTypeName = vehicleTypeName;
	}
	
	
}
