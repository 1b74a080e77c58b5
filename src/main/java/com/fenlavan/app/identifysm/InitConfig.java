/*
 * Maps one row of the SysConfig table to an object through xUtils database annotations: @Table
 * names the table and each @Column ties a field to a column name, with id marked as the primary
 * key. Every other column is held as a String, including values whose comments describe links, a
 * phone number, a WeChat id, a QQ number and a flag, so callers parse or open them as they need.
 * Apart from id, the fields have package access, so code in this package can read them directly
 * without the accessors. Each get/set pair only copies a value in or out, with no checks and no
 * conversion.
 */
package com.fenlavan.app.identifysm;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 公共配置表
 */
@Table(name = "SysConfig")
public class InitConfig {
    /**
     * 主键
     */
    @Column(name = "id", isId = true)
    private int id;

    /**
     * 平台服务协议
     */
    @Column(name = "agreement_url")
    String agreement_url;

    /**
     * 帮助中心
     */
    @Column(name = "help_url")
    String help_url;

    /**
     * 答疑解难 - 课堂 网址
     */
    @Column(name = "classroom_url")
    String classroom_url;

    /**
     * 答疑解难 - 仓库 网址
     */
    @Column(name = "warehouse_url")
    String warehouse_url;

    /**
     * 平台联系方式 - 手机号
     */
    @Column(name = "service_phone")
    String service_phone;

    /**
     * 平台联系方式 - 微信号
     */
    @Column(name = "service_wechat")
    String service_wechat;

    /**
     * 平台联系方式 - qq
     */
    @Column(name = "service_qq")
    String service_qq;

    /**
     * 标识识别页面
     */
    @Column(name = "identify_url")
    String identify_url;

    /**
     * 老板“精致选单”分享页面
     */
    @Column(name = "bossShareSelectOrder")
    String bossShareSelectOrder;

    /**
     * 老板端 - 分享打印机链接
     */
    @Column(name = "pointH5_url")
    String pointH5_url;

    /**
     * 老板端 - 分享引荐链接
     */
    @Column(name = "bossReferralUrl")
    String bossReferralUrl;

    /**
     * 员工端 - 扫码派单
     */
    @Column(name = "workerScanForOrder")
    String workerScanForOrder;

    /**
     * 司机端 - 扫码派单
     */
    @Column(name = "driverScanForOrder")
    String driverScanForOrder;

    /**
     * 老板端 - 加工厂印花打单页面
     */
    @Column(name = "bossMonitoringReport")
    String bossMonitoringReport;

    /**
     * 企业金币充值
     */
    @Column(name = "companyGold")
    String companyGold;

    /**
     * 菜单列表部分 图标 标记 是否需要去跳转通知页面
     */
    @Column(name = "pop_up_flag")
    String pop_up_flag;

    /**
     * 关于我们 打开pc端
     */
    @Column(name = "aboutPcURL")
    String aboutPcURL;
    /**
     * 关于我们 小米
     */
    @Column(name = "aboutXiaomi")
    String aboutXiaomi;

    /**
     * 派单专用 打开精打印任务页面
     */
    @Column(name = "printTaskPage")
    String printTaskPage;

    /**
     * 业务模块-查看直播间-员工入口
     */
    @Column(name = "bsxm_view_liveroom")
    String bsxm_view_liveroom;

    /**
     * 业务模块-查看直播间-未登录 、无直播间-提示请联系老板
     */
    @Column(name = "bsxm_view_liveroom_null")
    String bsxm_view_liveroom_null;

    /**
     * 业务模块-查看直播间-老板 可以创建员工（学生）
     */
    @Column(name = "bsxm_add_user")
    String bsxm_add_user;

    /**
     * 业务模块-查看直播间-老板 编辑员工(学生)
     */
    @Column(name = "bsxm_get_user")
    String bsxm_get_user;

    /**
     * 业务模块-查看直播间-老板 修改(编辑)员工（学生）密码
     */
    @Column(name = "bsxm_edit_user_pass")
    String bsxm_edit_user_pass;

    /**
     * Returns the stored value as it is; like every accessor here it does no null or format check,
     * so a field never assigned stays null, the Java default for a String field.
     */
    public String getPrintTaskPage() {
        return printTaskPage;
    }

    public void setPrintTaskPage(String printTaskPage) {
        this.printTaskPage = printTaskPage;
    }

    /**
     * pop_up_flag is a String, not a boolean, so each caller decides which text counts as on or
     * off; nothing here converts or validates it.
     */
    public String getPop_up_flag() {
        return pop_up_flag;
    }

    public void setPop_up_flag(String pop_up_flag) {
        this.pop_up_flag = pop_up_flag;
    }

    /**
     * The two about-us values are independent columns; setting one does not touch the other.
     */
    public String getAboutPcURL() {
        return aboutPcURL;
    }

    public void setAboutPcURL(String aboutPcURL) {
        this.aboutPcURL = aboutPcURL;
    }

    public String getAboutXiaomi() {
        return aboutXiaomi;
    }

    public void setAboutXiaomi(String aboutXiaomi) {
        this.aboutXiaomi = aboutXiaomi;
    }

    public String getBossReferralUrl() {
        return bossReferralUrl;
    }

    public void setBossReferralUrl(String bossReferralUrl) {
        this.bossReferralUrl = bossReferralUrl;
    }

    public String getWorkerScanForOrder() {
        return workerScanForOrder;
    }

    public void setWorkerScanForOrder(String workerScanForOrder) {
        this.workerScanForOrder = workerScanForOrder;
    }

    public String getDriverScanForOrder() {
        return driverScanForOrder;
    }

    public void setDriverScanForOrder(String driverScanForOrder) {
        this.driverScanForOrder = driverScanForOrder;
    }

    public String getBossMonitoringReport() {
        return bossMonitoringReport;
    }

    public void setBossMonitoringReport(String bossMonitoringReport) {
        this.bossMonitoringReport = bossMonitoringReport;
    }

    public String getPointH5_url() {
        return pointH5_url;
    }

    public void setPointH5_url(String pointH5_url) {
        this.pointH5_url = pointH5_url;
    }

    /**
     * The WeChat id is kept as free text with no format check.
     */
    public String getService_wechat() {
        return service_wechat;
    }

    public void setService_wechat(String service_wechat) {
        this.service_wechat = service_wechat;
    }

    public String getIdentify_url() {
        return identify_url;
    }

    public void setIdentify_url(String identify_url) {
        this.identify_url = identify_url;
    }

    public String getClassroom_url() {
        return classroom_url;
    }

    public void setClassroom_url(String classroom_url) {
        this.classroom_url = classroom_url;
    }

    public String getWarehouse_url() {
        return warehouse_url;
    }

    public void setWarehouse_url(String warehouse_url) {
        this.warehouse_url = warehouse_url;
    }

    /**
     * id is a primitive int, so a freshly constructed object reports 0 until setId or a load from
     * the table assigns it.
     */
    public int getId() {
        return id;
    }

    /**
     * Because the column is marked isId = true, changing this value changes which SysConfig row
     * the object stands for when it is saved or matched.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public String getHelp_url() {
        return help_url;
    }

    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    /**
     * The phone number is held as text rather than a number, so a leading zero or plus sign
     * survives unchanged.
     */
    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    /**
     * The QQ number is also a String, so very long numbers cannot overflow and no numeric check is
     * made.
     */
    public String getService_qq() {
        return service_qq;
    }

    public void setService_qq(String service_qq) {
        this.service_qq = service_qq;
    }

    /**
     * Column names in this class mix camelCase and snake_case; each accessor must follow its
     * field's own spelling, since the names are not normalised anywhere.
     */
    public String getBossShareSelectOrder() {
        return bossShareSelectOrder;
    }

    public void setBossShareSelectOrder(String bossShareSelectOrder) {
        this.bossShareSelectOrder = bossShareSelectOrder;
    }

    /**
     * Plain pass-through for companyGold; the value is stored as given, including null.
     */
    public String getCompanyGold() {
        return companyGold;
    }

    public void setCompanyGold(String companyGold) {
        this.companyGold = companyGold;
    }

    /**
     * The five bsxm_ accessors map columns of the same names and each is a plain String
     * pass-through.
     */
    public String getBsxm_view_liveroom() {
        return bsxm_view_liveroom;
    }

    public void setBsxm_view_liveroom(String bsxm_view_liveroom) {
        this.bsxm_view_liveroom = bsxm_view_liveroom;
    }

    public String getBsxm_view_liveroom_null() {
        return bsxm_view_liveroom_null;
    }

    public void setBsxm_view_liveroom_null(String bsxm_view_liveroom_null) {
        this.bsxm_view_liveroom_null = bsxm_view_liveroom_null;
    }

    public String getBsxm_add_user() {
        return bsxm_add_user;
    }

    public void setBsxm_add_user(String bsxm_add_user) {
        this.bsxm_add_user = bsxm_add_user;
    }

    public String getBsxm_get_user() {
        return bsxm_get_user;
    }

    public void setBsxm_get_user(String bsxm_get_user) {
        this.bsxm_get_user = bsxm_get_user;
    }

    public String getBsxm_edit_user_pass() {
        return bsxm_edit_user_pass;
    }

    public void setBsxm_edit_user_pass(String bsxm_edit_user_pass) {
        this.bsxm_edit_user_pass = bsxm_edit_user_pass;
    }
}
