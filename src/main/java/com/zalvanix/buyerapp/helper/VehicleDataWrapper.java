/*
 * Connects server JSON replies with the local vehicle database. Update and save methods parse a
 * reply with HCJSONParser and write entities through the DAO singletons, while get methods build
 * SQL where strings and read pages back. A refresh either empties a table and inserts the new
 * rows, or merges by vehicle source id: unknown vehicles are inserted with that id as their row
 * id, and stored ones have chosen fields updated. Merges of price-cut, recommend and modified data
 * then record the highest server id seen, with its city, through the log*LastId helpers. Read
 * methods wrap rows in Vehicles with section index 0, 1 or 2 and a title, which getVehicleSourceId
 * and checkHeader later inspect.
 */
package com.zalvanix.buyerapp.helper;

import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.dao.ActivityVehicleDAO;
import com.zalvanix.buyerapp.dao.BaseVehicleDAO;
import com.zalvanix.buyerapp.dao.BrandDAO;
import com.zalvanix.buyerapp.dao.CityDAO;
import com.zalvanix.buyerapp.dao.ModifiedDAO;
import com.zalvanix.buyerapp.dao.PriceCutLastDAO;
import com.zalvanix.buyerapp.dao.RecommendLastDAO;
import com.zalvanix.buyerapp.data.Filterterm;
import com.zalvanix.buyerapp.data.Vehicles;
import com.zalvanix.buyerapp.entity.ActivityVehicleEntity;
import com.zalvanix.buyerapp.entity.BaseVehicleEntity;
import com.zalvanix.buyerapp.entity.BrandEntity;
import com.zalvanix.buyerapp.entity.CityEntity;
import com.zalvanix.buyerapp.entity.ModifiedEntity;
import com.zalvanix.buyerapp.entity.PriceCutLastEntity;
import com.zalvanix.buyerapp.entity.RecommendLastEntity;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.util.InfoFormatUtil;
import com.zalvanix.buyerapp.util.SortFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class VehicleDataWrapper {

    /**
     * 查询降价车源
     *
     * @param filterterm 筛选车辆的过滤项
     * @return
     */
    public static List<BaseVehicleEntity> getPriceZoneVechiles(Filterterm filterterm, int pageNum, int pageSize) {
        // The filter's condition is ANDed after cut_price != 0, so getWhere must supply a
        // condition; for example, "city=12" gives "cut_price != 0 and city=12".
        StringBuffer where = new StringBuffer();
        where.append("cut_price != 0").append(" and ").append(filterterm.getWhere());
        return (List<BaseVehicleEntity>) BaseVehicleDAO.getInstance().get(where.toString(), pageNum, pageSize, filterterm.getOrder());
    }

    /**
     * 根据服务端返回信息更新数据库u優惠專區 车源刷新
     *
     * @param responseMsg
     */
    public static void updatePriceVehicle(String responseMsg) {
        // cityId keeps 12 only when no parsed vehicle has an id above 0, and is then logged
        // together with maxId 0.
        int maxId = 0;
        int cityId = 12;

        // The loop has no null check, so this relies on the parser returning a list, empty when
        // nothing was parsed.
        List<BaseVehicleEntity> vehicles = HCJSONParser.parsePriceZoneVehicleList(responseMsg);
        for (BaseVehicleEntity vehicle : vehicles) {

            // The city logged is the city of the vehicle with the highest id; for ids 5, 9, 7 it
            // is the city of vehicle 9.
            if (vehicle.getId() > maxId) {
                maxId = vehicle.getId();
                cityId = vehicle.getCityCode();
            }

            // Stored rows are keyed by the server's vehicle source id, because new vehicles are
            // inserted with their id set to it.
            BaseVehicleEntity item = BaseVehicleDAO.getInstance().get(vehicle.getVehicleSourceId());
            if (item == null) {
                vehicle.setId(vehicle.getVehicleSourceId());
                BaseVehicleDAO.getInstance().insert(vehicle);
            } else {

                // Only the cut price and the price are refreshed, so other stored fields such as
                // liked keep their local values.
                item.setCutPrice(vehicle.getCutPrice());
                item.setVehiclePrice(vehicle.getVehiclePrice());
                BaseVehicleDAO.getInstance().update(item.getId(), item);
            }

        }
        // An empty reply leaves the recorded last id alone.
        if (vehicles.size() != 0) {
            logPriceLastId(maxId, cityId);
        }
    }


    /**
     * @return 主界面活动处图片的信息。不存在的情况+null
     */
    public static ActivityVehicleEntity getActivityVehicles() {
        List<ActivityVehicleEntity> items = ActivityVehicleDAO.getInstance().get();

        // Only the first activity row is returned; a null or empty result gives null.
        if (items != null && items.size() != 0)
            return items.get(0);
        return null;

    }

    /**
     * @param responseMsg 保存图片信息的数据库，同时刷新
     */
    public static void saveActivityVehicleEntity(String responseMsg) {

        List<ActivityVehicleEntity> items = HCJSONParser.parseUpdateAllActivity(responseMsg);

        // The table is emptied only when the reply has rows, so an empty reply keeps the old
        // activity data.
        if (items != null && items.size() != 0) {
            ActivityVehicleDAO.getInstance().truncate();
            ActivityVehicleDAO.getInstance().insert(items);
        }

    }


    /**
     * @return 推荐车源的信息，存在的可能性 + null
     */
    public static List<BaseVehicleEntity> getRecommendVehicles(int pageNum, int pageSize, int cityCode) {
        StringBuffer where = new StringBuffer();
        where.append("type=").append(BaseVehicleEntity.getRecommendVehicle()).append(" and ").append("city=").append(cityCode).append(" and ").append(SortFormatUtil.getOffline()).append(" and ").append("status = 3");
        return (List<BaseVehicleEntity>) BaseVehicleDAO.getInstance().get(where.toString(), pageNum, pageSize, "create_time desc, status asc");
    }

    public static void saveNewVehicles(String responseMsg) {
        List<BaseVehicleEntity> vehicles = HCJSONParser.parseUpdateAllNew(responseMsg);

        // Here only null skips the refresh: an empty list still truncates the whole vehicle table,
        // including recommend and price-cut rows and their liked flags.
        if (vehicles != null) {
            BaseVehicleDAO.getInstance().truncate();
            BaseVehicleDAO.getInstance().insert(vehicles);
        }
    }

    /**
     * 根据服务端返回信息更新数据库 推荐车辆刷新
     *
     * @param responseMsg
     */
    public static void updateRecommendVehicles(String responseMsg) {
        List<BaseVehicleEntity> vehicles = HCJSONParser.parseRecommedVehicle(responseMsg);
        int maxId = 0;
        // cityId starts at 0 here, while updatePriceVehicle(String) starts at 12.
        int cityId = 0;
        for (BaseVehicleEntity vehicle : vehicles) {

            if (vehicle.getId() > maxId) {
                maxId = vehicle.getId();
                cityId = vehicle.getCityCode();
            }

            BaseVehicleEntity item = BaseVehicleDAO.getInstance().get(vehicle.getVehicleSourceId());
            if (item != null) {
                // An existing row is retagged as the recommend type with the new create time; its
                // other fields are kept.
                item.setCreateTime(vehicle.getCreateTime());
                item.setType(BaseVehicleEntity.getRecommendVehicle());
                BaseVehicleDAO.getInstance().update(item.getId(), item);

            } else {
                vehicle.setId(vehicle.getVehicleSourceId());
                BaseVehicleDAO.getInstance().insert(vehicle);

            }

        }

        if (vehicles.size() != 0) {
            logRecommendLastId(maxId, cityId);
        }
    }


    public static void updateVehicleDetail(List<Integer> vechileIds) {
    }

    /**
     * 返回列表的区域: 0:activity           1:recommend     2:base
     * @return
     */
    public static List<Vehicles> getAllVehicles(Filterterm filterterm, int pageSize, int curPageNum) {
        List<Vehicles> vehicles = new ArrayList<Vehicles>();

        // Activity and recommend sections are added only for the default filter. They are read
        // from page 0 on every call, whatever curPageNum is.
        if (filterterm.isDefault()) {

            // Page 0 with size 1 fetches at most one activity row.
            List<ActivityVehicleEntity> activityVehicles = (List<ActivityVehicleEntity>) ActivityVehicleDAO.getInstance().get(filterterm.getWhere(), 0, 1, filterterm.getOrder());

            if (activityVehicles.size() != 0) {
                Vehicles activityVehicle = new Vehicles(0, "限时特惠", activityVehicles.get(0));
                vehicles.add(activityVehicle);
            }


            StringBuffer recommend = new StringBuffer();
            recommend.append("type=").append(BaseVehicleEntity.getRecommendVehicle()).append(" and ").append(filterterm.getWhere());

            // Up to three recommend rows, filtered by the same condition and order as the main
            // list.
            List<BaseVehicleEntity> recommendVehicles = (List<BaseVehicleEntity>) BaseVehicleDAO.getInstance().get(recommend.toString(), 0, 3, filterterm.getOrder());
            if (recommendVehicles.size() != 0) {

                for (BaseVehicleEntity recommendVechile : recommendVehicles) {
                    Vehicles vehicleItem = new Vehicles(1, "猜你喜欢", recommendVechile);
                    vehicles.add(vehicleItem);

                }

            }
        }


        StringBuffer baseWhere = new StringBuffer();

        // Only new-type rows are paged; with the default filter, one activity row, three recommend
        // rows and pageSize 10 give up to 14 items.
        baseWhere.append("type=").append(BaseVehicleEntity.getNewVehicle()).append(" and ").append(filterterm.getWhere());

        List<BaseVehicleEntity> baseVehicles = (List<BaseVehicleEntity>) BaseVehicleDAO.getInstance().get(baseWhere.toString(), curPageNum, pageSize, filterterm.getOrder());
        if (baseVehicles.size() != 0) {

            for (BaseVehicleEntity baseVehicle : baseVehicles) {
                Vehicles vehicleItem = new Vehicles(2, "最新车源", baseVehicle);
                vehicles.add(vehicleItem);
            }
        }
        return vehicles;

    }


    /**
     * 返回列表的区域: 0:activity           1:recommend     2:base
     * @return
     */
    public static List<Vehicles> getVehicles(String where, String sort) {
        List<Vehicles> vehicles = new ArrayList<Vehicles>();


        // Unpaged query; the where and sort strings go to the DAO unchanged.
        List<BaseVehicleEntity> baseVehicles = (List<BaseVehicleEntity>) BaseVehicleDAO.getInstance().query(where, null, null, sort, null);
        if (baseVehicles != null) {
            for (int i = 0; i < baseVehicles.size(); i++) {
                // car_type 1, 2 and 3 map to sections 0, 1 and 2; rows with any other car_type are
                // left out of the result.
                switch (baseVehicles.get(i).getCar_type()) {
                    case 1: {
                        Vehicles activityVehicle = new Vehicles(0, "限时特惠", baseVehicles.get(i));
                        vehicles.add(activityVehicle);
                        break;
                    }
                    case 2: {
                        Vehicles recommendVehicle = new Vehicles(1, "猜你喜欢", baseVehicles.get(i));
                        vehicles.add(recommendVehicle);
                        break;
                    }
                    case 3: {
                        Vehicles baseVehicle = new Vehicles(2, "最新车源", baseVehicles.get(i));
                        vehicles.add(baseVehicle);
                        break;
                    }

                }


            }

        }
        return vehicles;

    }

    public static List<BaseVehicleEntity> getPriceVehicles(String where, String sort) {
        // Same query as getVehicles, returned as raw entities without section wrapping.
        return (List<BaseVehicleEntity>) BaseVehicleDAO.getInstance().query(where, null, null, sort, null);
    }


    /**
     * 更新首页全部车源信息
     *
     * @param responseMsg
     */
    public static void updateAll(String responseMsg) {
        // One reply holds several sections, each parsed separately and applied in this order:
        // activity, base, recommend, price cut, modified, cities.
        int maxId = 0, cityId = 0;
        // 刷新活动
        List<ActivityVehicleEntity> ret = HCJSONParser.parseUpdateAllActivity(responseMsg);
        if (ret != null && ret.size() != 0) {
            ActivityVehicleDAO.getInstance().truncate();
            ActivityVehicleDAO.getInstance().insert(ret);
        }


        // 刷新base
        List<BaseVehicleEntity> baseRet = HCJSONParser.parseUpdateAllNew(responseMsg);
        // Vehicles already stored are not inserted again, so a repeated refresh adds no duplicates.
        for (BaseVehicleEntity vehicle : baseRet) {
            // This lookup uses the parsed id as given and inserts without setting the id to the
            // source id, unlike the merges below.
            if (BaseVehicleDAO.getInstance().get(vehicle.getId()) == null) {
                BaseVehicleDAO.getInstance().insert(vehicle);
            }
        }

        // 刷新recommend
        List<BaseVehicleEntity> recommendRet = HCJSONParser.parseUpdateAllRecommend(responseMsg);
        for (BaseVehicleEntity vehicle : recommendRet) {

            if (vehicle.getId() > maxId) {
                maxId = vehicle.getId();
                cityId = vehicle.getCityCode();
            }

            BaseVehicleEntity item = BaseVehicleDAO.getInstance().get(vehicle.getVehicleSourceId());
            if (item == null) {
                vehicle.setId(vehicle.getVehicleSourceId());
                // New recommend vehicles are given the recommend type before insert; existing ones
                // are retagged below.
                vehicle.setType(BaseVehicleEntity.getRecommendVehicle());
                BaseVehicleDAO.getInstance().insert(vehicle);
            } else {

                item.setType(BaseVehicleEntity.getRecommendVehicle());
                item.setCreateTime(vehicle.getCreateTime());
                BaseVehicleDAO.getInstance().update(item.getId(), item);

            }

        }

        if (recommendRet.size() != 0)
            logRecommendLastId(maxId, cityId);

        // 刷新pricecut
        maxId = 0;
        cityId = 0;
        List<BaseVehicleEntity> priceRet = HCJSONParser.parseUpdateAllPriceZone(responseMsg);
        for (BaseVehicleEntity vehicle : priceRet) {

            if (vehicle.getId() > maxId) {
                maxId = vehicle.getId();
                cityId = vehicle.getCityCode();
            }

            BaseVehicleEntity item = BaseVehicleDAO.getInstance().get(vehicle.getVehicleSourceId());
            if (item == null) {
                vehicle.setId(vehicle.getVehicleSourceId());
                BaseVehicleDAO.getInstance().insert(vehicle);
            } else {

                item.setCutPrice(vehicle.getCutPrice());
                // This refresh also copies the create time, which updatePriceVehicle(String)
                // leaves alone.
                item.setCreateTime(vehicle.getCreateTime());
                item.setVehiclePrice(vehicle.getVehiclePrice());

                BaseVehicleDAO.getInstance().update(item.getId(), item);
            }

        }

        if (priceRet.size() != 0)
            logPriceLastId(maxId, cityId);


        // 刷新modified
        maxId = 0;
        cityId = 0;
        List<ModifiedEntity> modifieds = HCJSONParser.parseupDateAllModified(responseMsg);
        for (ModifiedEntity modified : modifieds) {
            if (modified.getId() > maxId) {
                maxId = modified.getId();
                cityId = modified.getCityCode();
            }

            // Modified entries only change vehicles already stored; unknown source ids are skipped
            // but still count toward the logged maximum.
            BaseVehicleEntity item = BaseVehicleDAO.getInstance().get(modified.getVehicleSourceId());

            if (item != null) {

                // updateVehicle applies the modified entry to the stored row before it is written
                // back.
                item.updateVehicle(modified);
                BaseVehicleDAO.getInstance().update(item.getId(), item);

            }
        }

        if (modifieds.size() != 0)
            logModifyLastId(maxId, cityId);

        // 更新fresh city

        List<CityEntity> cities = HCJSONParser.parseSupportCity(responseMsg);
        // Same rule as updateCity: the city table is replaced only when the reply lists cities.
        if (cities != null && cities.size() != 0) {

            CityDAO.getInstance().truncate();
            CityDAO.getInstance().insert(cities);

        }
    }


    /**
     * 我喜欢车辆的数量
     *
     * @return
     */
    public static String getLikedVehicleCount() {
        // Counts the rows getLikedVehicle lists: liked, online and of status 3.
        StringBuffer where = new StringBuffer();
        where.append("liked = 1").append(" and ").append(SortFormatUtil.getOffline()).append(" and ").append("status = 3");
        int count = BaseVehicleDAO.getInstance().getCount(where.toString());
        // InfoFormatUtil turns the count into the display string.
        return InfoFormatUtil.getLikedVehicle(count);
    }

    /**
     * 我喜欢车辆列表
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    public static List<BaseVehicleEntity> getLikedVehicle(int pageNum, int pageSize) {
        StringBuffer where = new StringBuffer();
        where.append("liked = 1").append(" and ").append(SortFormatUtil.getOffline()).append(" and ").append("status = 3");
        // A null order leaves the row order to the DAO.
        return (List<BaseVehicleEntity>) BaseVehicleDAO.getInstance().get(where.toString(), pageNum, pageSize, null);
    }

    /**
     * vehicleId is used as the key in both tables: as the row id in the vehicle table and as
     * vehicle_source_id in the activity table. Both are updated so every list shows the same liked
     * state.
     */
    public static void updataLiked(int vehicleId, int liked) {
        BaseVehicleEntity item = BaseVehicleDAO.getInstance().get(vehicleId);
        if (item != null) {
            item.setLiked(liked);
            BaseVehicleDAO.getInstance().update(item.getId(), item);
        }
        String where = "vehicle_source_id=" + vehicleId;
        ActivityVehicleEntity activity = (ActivityVehicleEntity) ActivityVehicleDAO.getInstance().get(where, null, null, null);
        if (activity != null) {
            activity.setLiked(liked);
            ActivityVehicleDAO.getInstance().update(activity.getId(), activity);
        }
    }

    /**
     * 根据车源类型以及车源索引查询车源id
     *
     * @param vehicle
     * @return
     */
    public static int[] getVehicleSourceId(Vehicles vehicle) {
        // data[0] is the vehicle source id and data[1] the liked flag, the values updataLiked
        // takes.
        int[] data = new int[2];
        switch (vehicle.getSectionIndex()) {

            case 0: {
                // The activity row is looked up by the id of the entity wrapped in section 0.
                ActivityVehicleEntity activity = (ActivityVehicleEntity) ActivityVehicleDAO.getInstance().get(vehicle.getVehicle().getId());
                // A section-0 row of the vehicle table (getVehicles) may have no activity row: it is
                // read as the other sections below.
                if (activity != null) {
                    data[0] = activity.getVehicleSourceId();
                    data[1] = activity.getLiked();
                    break;
                }
            }

            case 1:
            case 2:
            default: {

                // For the other sections the wrapped row's id serves as the source id, since the
                // merges store vehicles under their source id.
                data[0] = vehicle.getVehicle().getId();
                data[1] = vehicle.getVehicle().getLiked();
                break;

            }
        }
        return data;
    }

    /**
     * 更新优惠专区刷新id
     *
     * @param lastUpdateId
     * @param cityCode
     */
    private static void logPriceLastId(int lastUpdateId, int cityCode) {
        // The record changes only when the new id is larger; for example, stored 40 and new 52
        // delete record 40 and insert (52, cityCode), while a new 30 does nothing.
        int maxId = PriceCutLastDAO.getInstance().getMaxid(cityCode);
        if (lastUpdateId > maxId) {
            PriceCutLastDAO.getInstance().delete(maxId);
            PriceCutLastDAO.getInstance().insert(new PriceCutLastEntity(lastUpdateId, cityCode));

        }
    }

    /**
     * 更新推荐车源刷新id
     *
     * @param lastUpdateId
     * @param cityCode
     */
    private static void logRecommendLastId(int lastUpdateId, int cityCode) {
        // Same rule as logPriceLastId, for the recommend table.
        int maxId = RecommendLastDAO.getInstance().getMaxid(cityCode);
        if (lastUpdateId > maxId) {
            RecommendLastDAO.getInstance().delete(maxId);

            RecommendLastDAO.getInstance().insert(new RecommendLastEntity(lastUpdateId, cityCode));
        }
    }

    /**
     * 更新变更车源刷新id
     *
     * @param lastUpdateId
     * @param cityCode
     */
    private static void logModifyLastId(int lastUpdateId, int cityCode) {
        // Same rule as logPriceLastId, for the modified table.
        int maxId = ModifiedDAO.getInstance().getMaxid(cityCode);
        if (lastUpdateId > maxId) {
            ModifiedDAO.getInstance().delete(maxId);
            final ModifiedEntity modify = new ModifiedEntity();
            modify.setId(lastUpdateId);
            modify.setCityCode(cityCode);
            ModifiedDAO.getInstance().insert(modify);
        }
    }

    /**
     * 获取本地保存的城市id
     * @return
     */
    public static int getCityId(){
        // There is no null check, so a missing stored city throws NullPointerException.
        CityEntity city = GlobalData.userDataHelper.getCity();
        return city.getCityId();
    }

    /**
     * 根据区域用来判断recycle w头部是否显示
     * true 显示 false 不显示
     * @param vehicles
     * @return
     */
    public static boolean checkHeader(List<Vehicles> vehicles) {
        // Returns true at the first item in section 0 or 1; an empty list, or one with only
        // section-2 items, gives false.
        for(Vehicles vehicle : vehicles) {
            if(vehicle.getSectionIndex() == 0 ||  vehicle.getSectionIndex() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据服务器返回更新城市。
     *
     * @param ret
     */
    public static void updateCity(String ret) {
        List<CityEntity> cities = HCJSONParser.parseSupportCity(ret);
        // An empty or null parse keeps the current city table.
        if (cities != null && cities.size() != 0) {

            CityDAO.getInstance().truncate();
            CityDAO.getInstance().insert(cities);

        }

    }

    /**
     * 根据服务器返回更新品牌系。
     *
     * @param ret
     */
    public static void updateBrand(String ret) {
        List<BrandEntity> brandEntities = HCJSONParser.parseBrand(ret);
        // An empty or null parse keeps the current brand table.
        if (brandEntities != null && brandEntities.size() != 0) {

            BrandDAO.getInstance().truncate();
            BrandDAO.getInstance().insert(brandEntities);

        }

    }

    /**
     * 根据服务器返回更新车源完整数据表。
     *
     * @param ret
     * @param key
     * @param carType
     */
    public static void updateVehicle(String ret, String key, int carType) {
        List<BaseVehicleEntity> vehicles = HCJSONParser.parseVehicle(ret, key, carType);
        if (vehicles != null && vehicles.size() != 0) {

            // Only rows of this carType are deleted, so rows of other car types stay; for example,
            // carType 3 replaces just the rows getVehicles shows in section 2.
            BaseVehicleDAO.getInstance().delete("car_type = " + carType);
            BaseVehicleDAO.getInstance().insert(vehicles);

        }

    }

    /**
     * 根据服务器返回更新活动车源表。
     *
     * @param ret
     */
    public static void updateActivity(String ret, String key, int carType) {
        List<BaseVehicleEntity> baseVehicleEntities = HCJSONParser.parseActivity(ret, key, carType);
        if (baseVehicleEntities != null && baseVehicleEntities.size() != 0) {

            // Same replace-by-carType rule as updateVehicle, with rows parsed as activity data.
            BaseVehicleDAO.getInstance().delete("car_type = " + carType);
            BaseVehicleDAO.getInstance().insert(baseVehicleEntities);

        }

    }

    /**
     * 根据服务器返回更新优惠车源。
     *
     * @param ret
     */
    public static void updatePriceVehicle(String ret, int carType) {
        List<BaseVehicleEntity> priceVehicleEntities = HCJSONParser.parsePriceVehicle(ret, carType);
        if (priceVehicleEntities != null && priceVehicleEntities.size() != 0) {

            // Same replace-by-carType rule, with rows parsed as price-cut data.
            BaseVehicleDAO.getInstance().delete("car_type = " + carType);
            BaseVehicleDAO.getInstance().insert(priceVehicleEntities);

        }

    }


}
