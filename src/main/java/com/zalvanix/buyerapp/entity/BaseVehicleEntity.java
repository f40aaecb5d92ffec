/*
 * Holds one vehicle listing and fills it from a JSON object whose extra keys depend on the listing
 * type: activity, new, recommended or price cut. The JSON constructor first reads the keys every
 * type shares, including a nested seller object. Three switches on the type then read that type's
 * extra keys and set fixed status and offline values. Missing keys print a stack trace and leave
 * defaults instead of throwing. updateVehicle later copies changed listing values from a
 * ModifiedEntity onto an existing instance.
 */
package com.zalvanix.buyerapp.entity;

import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.zalvanix.buyerapp.util.HCUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseVehicleEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Protected so subclasses can pass them to the constructor; outside code reads them through
     * the static getters. The values are 0, 1, 2 and 4, with no 3.
     */
    protected static final int ACTIVITY_VEHICLE = 0; // 活动车辆
    protected static final int NEW_VEHICLE = 1; // 最新车辆
    protected static final int RECOMMEND_VEHICLE = 2; // 编辑推荐车辆
    protected static final int PRICE_CUT_VEHICLE = 4; // 降价车辆
    /**
     * Set from the JSON id key, but updateVehicle overwrites it with the modified record's vehicle
     * source id.
     */
    private int id = 0; // 车辆ID

    /**
     * The *** placeholders remain when parsing stops before the seller section or when the seller
     * object lacks a key.
     */
    private String sellerName = "***"; // 商家姓名
    private String sellerAdress = "***"; // 商家地址

    private String sellerJob = ""; // 商家认证
    private String sellerJobDesc = "***"; // 商家认证（个人）
    private String sellerPhoto = ""; // 商家头像

    /**
     * After the cover step it holds either HCUtils.castImageUrl of a non-empty cover_image_url or
     * a single space; it stays null if parsing fails before that step.
     */
    private String vehicleCoverImg; // 车辆封面图
    private String vehicleName; // 车辆名称
    /**
     * The price-cut and recommended paths always set this to 3, the new-vehicle path reads it from
     * status, and the activity path leaves it at 0.
     */
    private int status = 0; // 车辆的状态
    private float cutPrice; // 降价金额
    private float vehiclePrice; // 车辆标准价
    private float miles; // 公里数
    private int gearboxType; // 变速箱类型
    private int registYear; // 上牌年份
    private int registMonth; // 上牌月份
    private int brandId; // 品牌ID
    private String brandName; // 品牌名称
    private int cityCode; // 城市id
    /**
     * Filled from followed as an int, and 0 when that key is missing or not an int.
     */
    private int liked = 0; // 是否已收藏

    private String award_info = ""; // 可获得的卖家奖励

    private int sellerSex = 0; // 商家性别
    
    private String className="";  //车型
    
    protected int onLineTime = 0; // 上架时间
    protected float cheapPrice = 0; // 优惠金额
    protected int createTime = 0; // 创建时间
    protected int onStartTime = 0; // 活动预售时间
    protected int vehicleSourceId = 0; // 车源ID
    
    protected int type = 0; // 0.活动车辆 1.最新车源 2.编辑推荐 4.降价车源

    protected int offline = 0; // 车辆是否下线 1.已下线 0.在售
   
    protected int refreshTime = 0; // 刷新时间戳
    
    /**
     * The JSON constructor does not set this; it stays 0 unless setCar_type is called.
     */
    private int car_type = 0; // 车源类型

    /**
     * type is set before any parsing, so it is right even if parsing fails. The shared keys are
     * read in one try block. The first missing or wrongly typed key prints a stack trace and skips
     * every key after it. For example, a missing gearbox leaves award_info, refresh time, cover
     * image, liked, miles, cut price and all seller fields at their defaults.
     */
    public BaseVehicleEntity(JSONObject obj, int _type) {
        super();
        setType(_type); // 设置车辆类型
        try {
            setId(obj.getInt("id"));
            // city has its own try, so a missing or non-int city falls back to 0 instead of ending
            // the shared parse.
            try{
                setCityCode(obj.getInt("city"));
            }catch (Exception e){
                setCityCode(0);
            }
            setBrandName(obj.getString("brand_name"));
            setBrandId(obj.getInt("brand_id"));
            setClassName(obj.getString("class_name"));
            setRegistMonth(obj.getInt("register_month"));
            setRegistYear(obj.getInt("register_year"));
            setVehicleName(obj.getString("vehicle_name"));
            setVehiclePrice((float) obj.getDouble("seller_price"));
            setGearboxType(obj.getInt("gearbox"));
            
            setAward_info(obj.getString("award_info"));
            
            setReFreshTime(obj.getInt("refresh_time"));
            
            String tempUrl = obj.getString("cover_image_url");
            // An empty URL is stored as a single space rather than passed to castImageUrl.
            if (tempUrl != null && !TextUtils.isEmpty(tempUrl)) {
            	setVehicleCoverImg(HCUtils.castImageUrl(tempUrl));
            } else {
            	setVehicleCoverImg(" ");
            }
            
            // followed is optional in the same way as city.
            try {
            	setLiked(obj.getInt("followed"));
			} catch (Exception e) {
				setLiked(0);
			}
            setMiles((float) obj.getDouble("miles"));
            setCutPrice((float) obj.getDouble("cut_price"));
            
            // seller_info is read as a string and parsed by JSONObjectInstrumentation.init into a
            // separate object. The six seller keys below are read from that object in order, and
            // the first missing key stops the rest.
            JSONObject sellerObj = JSONObjectInstrumentation.init(obj.getString("seller_info"));
            setSellerName(sellerObj.getString("name"));
            setSellerJob(sellerObj.getString("jobs"));
            setSellerPhoto(sellerObj.getString("photo_url"));
            setSellerSex(sellerObj.getInt("sex"));
            setSellerAdress(sellerObj.getString("district"));//商家地址
            setSellerJobDesc(sellerObj.getString("other_job_desc"));//个人卖家
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Each of the three switches handles one group of types and ignores the others, so they
        // can run one after another: the first covers NEW_VEHICLE, the second PRICE_CUT and
        // RECOMMEND, the third ACTIVITY.
        switch (_type) {
		case NEW_VEHICLE: // 最新
            try {
                setStatus(obj.getInt("status"));
                setOnLineTime(obj.getInt("online_time"));
            } catch (JSONException e) {
                // This path also resets refreshTime to 0, replacing the refresh_time read earlier.
                setStatus(0);
                setOnLineTime(0);
                setReFreshTime(0);
                e.printStackTrace();
            }
			break;

		default:
			break;
		}
        
        switch (_type) {
		case PRICE_CUT_VEHICLE: // 降价
		case RECOMMEND_VEHICLE: // 推荐
            try {
                setVehicleSourceId(obj.getInt("vehicle_source_id"));
                // Status is fixed at 3 and offline at 0 for these two types, whatever the JSON
                // holds.
                setStatus(3);
                setOffline(0);
            } catch (JSONException e) {
                // A missing vehicle_source_id still gets status 3 and offline 0, and createTime
                // and vehicleSourceId are zeroed.
                setCreateTime(0);
                setVehicleSourceId(0);
                setStatus(3);
                setOffline(0);
            }
			break;

		default:
			break;
		}
        
        switch (_type) {
		case ACTIVITY_VEHICLE: // 活动
            try {
                // start_time is read first, so if it is missing, vehicle_source_id is never read
                // and both end at 0.
                setOnStartTime(obj.getInt("start_time"));
                setVehicleSourceId(obj.getInt("vehicle_source_id"));
                setOffline(0);
            } catch (JSONException e) {
                setOnStartTime(0);
                setVehicleSourceId(0);
                setOffline(0);
            }
			break;

		default:
			break;
		}
    }

    /**
     * Leaves every field at its declared default, including type 0, which is the ACTIVITY_VEHICLE
     * code.
     */
    public BaseVehicleEntity() {}
    
    /**
     * Copies listing details from a ModifiedEntity onto this instance in place. Seller fields,
     * cover image, liked, type, status, city code, vehicle source id, cheap price, car_type and
     * the time fields other than refresh time are left as they were.
     */
    public void updateVehicle(ModifiedEntity vehicle){
    	// The id takes the modified record's vehicle source id.
    	setId(vehicle.getVehicleSourceId());
    	setBrandId(vehicle.getBrandId());
    	setClassName(vehicle.getClassName());
    	setBrandName(vehicle.getBrandName());
    	setRegistMonth(vehicle.getRegistMonth());
    	setRegistYear(vehicle.getRegistYear());
    	setVehicleName(vehicle.getVehicleName());
    	setVehiclePrice(vehicle.getVehiclePrice());
    	setGearboxType(vehicle.getGearboxType());
    	setMiles(vehicle.getMiles());
    	setAward_info(vehicle.getAwardInfo());
    	setCutPrice(vehicle.getCutPrice());
    	setOffline(vehicle.getOffline());
    	setReFreshTime(vehicle.getRefreshTime());
    }
    
    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerAdress() {
        return sellerAdress;
    }

    public void setSellerAdress(String sellerAdress) {
        this.sellerAdress = sellerAdress;
    }

    public String getSellerJob() {
        return sellerJob;
    }

    public void setSellerJob(String sellerJob) {
        this.sellerJob = sellerJob;
    }


    public String getSellerPhoto() {
        return sellerPhoto;
    }

    public void setSellerPhoto(String sellerPhoto) {
        this.sellerPhoto = sellerPhoto;
    }

    public String getVehicleCoverImg() {
        return vehicleCoverImg;
    }

    public void setVehicleCoverImg(String vehicleCoverImg) {
        this.vehicleCoverImg = vehicleCoverImg;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public float getCutPrice() {
        return cutPrice;
    }

    public void setCutPrice(float cutPrice) {
        this.cutPrice = cutPrice;
    }

    public float getVehiclePrice() {
        return vehiclePrice;
    }

    public void setVehiclePrice(float vehiclePrice) {
        this.vehiclePrice = vehiclePrice;
    }

    public float getMiles() {
        return miles;
    }

    public void setMiles(float miles) {
        this.miles = miles;
    }

    public int getGearboxType() {
        return gearboxType;
    }

    public void setGearboxType(int gearboxType) {
        this.gearboxType = gearboxType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRegistYear() {
        return registYear;
    }

    public void setRegistYear(int registYear) {
        this.registYear = registYear;
    }

    public int getRegistMonth() {
        return registMonth;
    }

    public void setRegistMonth(int registMonth) {
        this.registMonth = registMonth;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getSellerJobDesc() {
        return sellerJobDesc;
    }

    public void setSellerJobDesc(String sellerJobDesc) {
        this.sellerJobDesc = sellerJobDesc;
    }

    public int getSellerSex() {
        return sellerSex;
    }

    public void setSellerSex(int sellerSex) {
        this.sellerSex = sellerSex;
    }

    public int getOnLineTime() {
        return onLineTime;
    }

    public void setOnLineTime(int onLineTime) {
        this.onLineTime = onLineTime;
    }

    public float getCheapPrice() {
        return cheapPrice;
    }

    public void setCheapPrice(float cheapPrice) {
        this.cheapPrice = cheapPrice;
    }

    public String getAward_info() { return award_info; }

    public void setAward_info(String award_info) { this.award_info = award_info;    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getOnStartTime() {
        return onStartTime;
    }

    public void setOnStartTime(int onStartTime) {
        this.onStartTime = onStartTime;
    }

    public int getVehicleSourceId() {
        return vehicleSourceId;
    }

    public void setVehicleSourceId(int vehicleSourceId) {
        this.vehicleSourceId = vehicleSourceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * These static getters let outside code compare getType() with the protected type codes: 0, 1,
     * 2 and 4.
     */
    public static int getActivityVehicle() {
        return ACTIVITY_VEHICLE;
    }

    public static int getNewVehicle() {
        return NEW_VEHICLE;
    }

    public static int getRecommendVehicle() {
        return RECOMMEND_VEHICLE;
    }

    public static int getPriceCutVehicle() {
        return PRICE_CUT_VEHICLE;
    }

    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

    /**
     * Named getReFreshTime/setReFreshTime but backed by refreshTime, which the constructor fills
     * from refresh_time.
     */
    public int getReFreshTime() {
        return refreshTime;
    }

    public void setReFreshTime(int reFreshTime) {
        this.refreshTime = reFreshTime;
    }

    public int getCar_type() {
        return car_type;
    }

    public void setCar_type(int car_type) {
        this.car_type = car_type;
    }
}
