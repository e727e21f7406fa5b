/*
 * Holds the application's user settings, from the last header file and its history through
 * autostart flags, database connection and query filters, data source and theme to the main frame
 * geometry, and persists them as XML in the file named by DEFAULT_CONFIGFILE. The constructor sets
 * defaults; load reads a stored instance through XmlUtil and copies its fields over this one, and
 * store writes this object back. Frame size and position sit in FrameSize and FramePosition
 * wrappers that reach XML through private accessors, while the public accessors trade in Dimension
 * and Point. Most other members are plain getters and setters.
 */
package edu.pritadex.seisserv;

import edu.pritadex.commons.themes.ThemeManager;
import edu.pritadex.commons.ui.AbstractConfiguration;
import edu.pritadex.commons.ui.ScreenInfo;
import edu.pritadex.commons.util.AppFolders;
import edu.pritadex.commons.util.LogUtil;
import edu.pritadex.commons.util.Storable;
import edu.pritadex.commons.util.XmlUtil;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlTransient;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

@XmlRootElement(name = "SeisServ")
public class SeisServConfiguration
        extends AbstractConfiguration
        implements Storable {

    private static final long serialVersionUID = -2822685813931682662L;

    /**
     * Mutable and computed when the class loads. updateConfigFile recomputes it. load() and
     * store() read it on every call.
     */
    public static String DEFAULT_CONFIGFILE = AppFolders.getAppFolder("seisserv")
            + File.separator + "seisserv.xml";

    /**
     * The kind of source held in dataSource; this class only stores and returns it, with HEADER as
     * the default.
     */
    public static enum DATA_SOURCE {

        HEADER, DATABASE, MSEED, SEG2, SEGY, SEEDLINK

    }

    public static final int NUM_RECENT_HEADERS = 6;

    private File lastOpenedHeader;

    private boolean lastHeaderAutoload;

    private boolean hypolineAutostart;

    private boolean googleearthAutostart;

    private File googleearthFile;

    private File mseedGeneratorDirectory;

    private FrameSize seisServFrameSize;

    private FramePosition seisServFramePosition;

    private boolean showErrors;

    private String dbAddress;

    private int dbPort;

    private String dbSid;

    private String dbUser;

    private String dbPassword;

    private long dbStartDate;

    private long dbEndDate;

    private List<String> dbCampaigns;

    private List<String> dbSNS;

    private List<String> dbSingleStations;

    private DATA_SOURCE dataSource;

    /**
     * Starts as an empty array and is handed in and out by reference with no copy, so callers
     * share it with this object.
     */
    private File[] headerHistory;

    private String dbProtUser;

    private List<String> allDbProtUsers;

    private boolean debugMode;

    private boolean dbPostgres;

    private long dataChangeSimulationPause;

    private ThemeManager.ThemeMode theme;

    /**
     * Builds the defaults that stay in effect until load succeeds; they are also what a failed
     * load leaves behind when it runs on a fresh instance.
     */
    public SeisServConfiguration() {

        super();

        // Default header is ExampleData/BaselDemo/header.fhd below the install folder; nothing
        // here checks that the file exists.
        lastOpenedHeader = new File(AppFolders.getInstallFolder()
                + File.separator + "ExampleData" + File.separator + "BaselDemo"
                + File.separator + "header.fhd");

        lastHeaderAutoload = false;

        hypolineAutostart = false;
        googleearthAutostart = true;
        googleearthFile = new File("");
        mseedGeneratorDirectory = new File("");
        showErrors = true;

        dbAddress = "172.27.67.168";
        dbPort = 5432;
        dbSid = "geotool";
        dbUser = "geotool";
        dbPassword = "<db-password>";
        dbStartDate = 946684800L;
        dbEndDate = 1577836800L;
        dbCampaigns = new ArrayList<String>();
        dbSNS = new ArrayList<String>();
        dbSingleStations = new ArrayList<String>();
        dataSource = DATA_SOURCE.HEADER;
        headerHistory = new File[0];

        dbProtUser = "";
        allDbProtUsers = new ArrayList<String>();

        debugMode = false;

        dbPostgres = true;

        dataChangeSimulationPause = -1;

        theme = ThemeManager.ThemeMode.DARK;

        // Frame size and position come from the default screen that ScreenInfo reports at
        // construction time.
        ScreenInfo screenInfo = ScreenInfo.getInstance();
        seisServFrameSize = ScreenInfo.frameSize(screenInfo.defaultScreen);
        seisServFramePosition = ScreenInfo.framePosition(screenInfo.defaultScreen);

    }


    /**
     * Copies each field declared in this class from configStored by reference: lists, the history
     * array, File objects and the frame wrappers become shared with configStored, and a null there
     * replaces the value here. Superclass state is not touched. dbCampaigns and dbSNS go through
     * getters that return the fields directly, so they end up the same as the rest.
     */
    private final void shallowCopyFrom(SeisServConfiguration configStored) {

        lastHeaderAutoload = configStored.lastHeaderAutoload;
        hypolineAutostart = configStored.hypolineAutostart;
        googleearthAutostart = configStored.googleearthAutostart;
        googleearthFile = configStored.googleearthFile;
        mseedGeneratorDirectory = configStored.mseedGeneratorDirectory;
        lastOpenedHeader = configStored.lastOpenedHeader;
        seisServFrameSize = configStored.seisServFrameSize;
        seisServFramePosition = configStored.seisServFramePosition;
        showErrors = configStored.showErrors;
        dbAddress = configStored.dbAddress;
        dbPort = configStored.dbPort;
        dbSid = configStored.dbSid;
        dbUser = configStored.dbUser;
        dbPassword = configStored.dbPassword;
        dbStartDate = configStored.dbStartDate;
        dbEndDate = configStored.dbEndDate;
        dbCampaigns = configStored.getDbCampaigns();
        dbSNS = configStored.getDbSNS();
        dbSingleStations = configStored.dbSingleStations;
        dataSource = configStored.dataSource;
        headerHistory = configStored.headerHistory;
        dbProtUser = configStored.dbProtUser;
        allDbProtUsers = configStored.allDbProtUsers;
        debugMode = configStored.debugMode;
        dbPostgres = configStored.dbPostgres;
        dataChangeSimulationPause = configStored.dataChangeSimulationPause;
        theme = configStored.theme;

    }

    /**
     * Because the field is static, the new path applies to every instance, and only to load and
     * store calls made afterwards.
     */
    public void updateConfigFile() {

        DEFAULT_CONFIGFILE = AppFolders.getAppFolder("seisserv")
                + File.separator + "seisserv.xml";

    }

    /**
     * Together with setMainFrameSizeJAXB this private pair stores the wrapper itself under the
     * element mainFrameSize, marked required and not nillable.
     */
    @XmlElement(name = "mainFrameSize", required = true, nillable = false)
    private final FrameSize getMainFrameSizeJAXB() {
        return seisServFrameSize;
    }

    /**
     * Same arrangement as mainFrameSize, for the frame position wrapper.
     */
    @XmlElement(name = "mainFramePosition", required = true, nillable = false)
    private final FramePosition getMainFramePositionJAXB() {
        return seisServFramePosition;
    }

    /**
     * Replaces the wrapper object, unlike setSeisServFrameSize, which changes the existing wrapper
     * in place.
     */
    private void setMainFrameSizeJAXB(FrameSize frameSizeJAXB) {
        this.seisServFrameSize = frameSizeJAXB;
    }

    private void setMainFramePositionJAXB(FramePosition framePositionJAXB) {
        this.seisServFramePosition = framePositionJAXB;
    }


    public final boolean isLastHeaderAutoload() {
        return lastHeaderAutoload;
    }

    public final void setLastHeaderAutoload(boolean lastHeaderAutoload) {
        this.lastHeaderAutoload = lastHeaderAutoload;
    }

    public final boolean isGoogleearthAutostart() {
        return googleearthAutostart;
    }

    public final void setGoogleearthAutostart(boolean googleearthAutostart) {
        this.googleearthAutostart = googleearthAutostart;
    }

    public final boolean isHypolineAutostart() {
        return hypolineAutostart;
    }

    public final void setHypolineAutostart(boolean hypolineAutostart) {
        this.hypolineAutostart = hypolineAutostart;
    }

    public File getGoogleearthFile() {
        return googleearthFile;
    }

    public void setGoogleearthFile(File googleearthFile) {
        this.googleearthFile = googleearthFile;
    }

    public final File getLastOpenedHeader() {
        return lastOpenedHeader;
    }

    public final void setLastOpenedHeader(File lastOpenedHeader) {
        this.lastOpenedHeader = lastOpenedHeader;
    }

    /**
     * Reads the file named by DEFAULT_CONFIGFILE at call time and casts the result to this class.
     * The copy runs only after the read returns, so a missing or unreadable file, a wrong type or
     * any other exception leaves every field unchanged and only logs a warning.
     */
    @Override
    public void load() {

        try {

            SeisServConfiguration configStored = (SeisServConfiguration) XmlUtil
                    .read(new File(DEFAULT_CONFIGFILE),
                       this.getClass());

            shallowCopyFrom(configStored);

        } catch (Exception e) {

            LogUtil.warning(this.getClass(),
                "Failed to load SeisServ config file, using default values",
                false);

        }

    }

    /**
     * Writes this whole object to DEFAULT_CONFIGFILE; failures are logged with the exception and
     * not rethrown, so the caller cannot tell whether the write succeeded.
     */
    @Override
    public void store() {

        try {

            XmlUtil.write(this, new File(DEFAULT_CONFIGFILE));

        } catch (Exception e) {

            LogUtil.error(this.getClass(),
                "Failed to store SeisServ config file", e);

        }

    }

    /**
     * XmlTransient keeps this Dimension view out of the XML, so the geometry is written once,
     * through the mainFrameSize wrapper.
     */
    @XmlTransient
    public final Dimension getSeisServFrameSize() {
        return seisServFrameSize.getDimension();
    }

    /**
     * Changes the existing wrapper in place; after a successful load that wrapper is the one
     * shallowCopyFrom took from the stored instance.
     */
    public final void setSeisServFrameSize(Dimension dimension) {
        seisServFrameSize.setDimension(dimension);
    }

    @XmlTransient
    public final Point getSeisServFramePosition() {
        // Returns whatever the position wrapper yields; the wrapper itself stays the stored state,
        // kept out of the XML by XmlTransient like the size view.
        return seisServFramePosition.getPoint();
    }

    public final void setSeisServFramePosition(Point point) {
        seisServFramePosition.setPoint(point);
    }

    public void setShowErrors(boolean showErrors) {

        this.showErrors = showErrors;

    }

    public boolean isShowErrors() {

        return showErrors;

    }

    public void setDbAddress(String dbAddress) {

        this.dbAddress = dbAddress;

    }

    public String getDbAddress() {

        return dbAddress;

    }

    public void setDbPort(int dbPort) {

        this.dbPort = dbPort;

    }

    public int getDbPort() {

        return dbPort;

    }

    public void setDbSid(String dbSid) {

        this.dbSid = dbSid;

    }

    public String getDbSid() {

        return dbSid;

    }

    public void setDbUser(String dbUser) {

        this.dbUser = dbUser;

    }

    public String getDbUser() {

        return dbUser;

    }

    public void setDbPassword(String dbPassword) {

        this.dbPassword = dbPassword;

    }

    public String getDbPassword() {

        return dbPassword;

    }

    public void setDbStartDate(long dbStartDate) {

        this.dbStartDate = dbStartDate;

    }

    public long getDbStartDate() {

        return dbStartDate;

    }

    public void setDbEndDate(long dbEndDate) {

        this.dbEndDate = dbEndDate;

    }

    public long getDbEndDate() {

        return dbEndDate;

    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show up here.
     */
    public void setDbCampaigns(List<String> dbCampaigns) {

        this.dbCampaigns = dbCampaigns;

    }

    public List<String> getDbCampaigns() {

        return dbCampaigns;

    }

    public void setDbSNS(List<String> dbSNS) {

        this.dbSNS = dbSNS;

    }

    public List<String> getDbSNS() {

        return dbSNS;

    }

    public void setDataSource(DATA_SOURCE dataSource) {

        this.dataSource = dataSource;

    }

    public DATA_SOURCE getDataSource() {

        return dataSource;

    }

    public File[] getHeaderHistory() {

        return headerHistory;

    }

    /**
     * Stores the caller's array directly; later changes to its elements show up in this
     * configuration.
     */
    public void setHeaderHistory(File[] headerHistory) {

        this.headerHistory = headerHistory;

    }

    public String getDbProtUser() {

        return dbProtUser;

    }

    public void setDbProtUser(String dbProtUser) {

        this.dbProtUser = dbProtUser;

    }

    public boolean isDebugMode() {

        return debugMode;

    }

    public void setDebugMode(boolean debugMode) {

        this.debugMode = debugMode;

    }

    public List<String> getDbSingleStations() {

        return dbSingleStations;

    }

    public void setDbSingleStations(List<String> dbSingleStations) {

        this.dbSingleStations = dbSingleStations;

    }

    public List<String> getAllDbProtUsers() {
        return allDbProtUsers;
    }

    public void setAllDbProtUsers(List<String> allDbProtUsers) {
        this.allDbProtUsers = allDbProtUsers;
    }

    public boolean isDbPostgres() {

        return dbPostgres;

    }

    public void setDbPostgres(boolean dbPostgres) {
        this.dbPostgres = dbPostgres;
    }

    public long getDataChangeSimulationPause() {

        return dataChangeSimulationPause;

    }

    public void setDataChangeSimulationPause(long dataChangeSimulationPause) {
        this.dataChangeSimulationPause = dataChangeSimulationPause;
    }

    public ThemeManager.ThemeMode getTheme() {

        return theme;

    }

    public void setTheme(ThemeManager.ThemeMode theme) {
        this.theme = theme;
    }
    
    /**
     * Not a plain getter: if the stored directory does not exist on disk at call time, the field
     * is replaced by the default data folder, which is then returned and kept. The fallback folder
     * itself is not checked for existence.
     */
    public File getMseedGeneratorDirectory() {
        
        if(!mseedGeneratorDirectory.exists()) {
            
            setMseedGeneratorDirectory(new File(AppFolders.getDefaultDataFolder()));         
            
        }
        
        return mseedGeneratorDirectory;
        
        
    }

    public void setMseedGeneratorDirectory(File mseedGeneratorDirectory) {
        this.mseedGeneratorDirectory = mseedGeneratorDirectory;
    }

}
