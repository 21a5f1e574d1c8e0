/*
 * Stands in for the servers the app calls: the mall server on both its hosts
 * (www.mall-server.example, www.mall-api.example), WeChat's API (api.weixin.qq.com) and Alipay's
 * card check (ccdcapi.alipay.com). One loopback HTTP server routes by path; the app reaches it
 * through its "mall.server" setting. State is in memory, seeded from mallserver/seed.json.
 *
 * In a test: MallServer server = MallServer.start(0); System.setProperty("mall.server", server.url());
 * On its own: java -cp <classes>:<gson jar>:stubs/server mallserver.MallServer [port]
 */
package mallserver;

import java.io.IOException;

public class MallServer {
    private final Store mStore;
    private final Router mRouter = new Router();
    private Http mHttp;

    private MallServer(Store store) {
        mStore = store;
        new LoginApi(store).register(mRouter);
        new HomeApi(store).register(mRouter);
        new CatalogueApi(store).register(mRouter);
        new CouponApi(store).register(mRouter);
        new CommodityApi(store).register(mRouter);
        new MaterialApi(store).register(mRouter);
        new CartApi(store).register(mRouter);
        new OrderApi(store).register(mRouter);
        new AfterSaleApi(store).register(mRouter);
        new AddressApi(store).register(mRouter);
        new PayPasswordApi(store).register(mRouter);
        new FileApi(store).register(mRouter);
        new WechatApi(store).register(mRouter);
        new AlipayApi(store).register(mRouter);
        new MineApi(store).register(mRouter);
        new ReportApi(store).register(mRouter);
        new WalletApi(store).register(mRouter);
        new IntegralApi(store).register(mRouter);
        new TeamApi(store).register(mRouter);
        new AgentApi(store).register(mRouter);
        new WarehouseApi(store).register(mRouter);
        new SnatchApi(store).register(mRouter);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed data. */
    public static MallServer start(int port) throws IOException {
        MallServer server = new MallServer(Store.load());
        server.mHttp = new Http(port, server::handle);
        server.mStore.baseUrl = server.url();
        return server;
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://127.0.0.1:" + mHttp.port() + "/";
    }

    public void stop() {
        mHttp.close();
    }

    /** The state (seed data and what the requests changed). */
    public Store store() {
        return mStore;
    }

    /** The SMS code last sent to phone and not yet used, or null. */
    public String smsCode(String phone) {
        synchronized (mStore) {
            Store.SmsCode sms = mStore.smsCodes.get(phone);
            return sms == null ? null : sms.code;
        }
    }

    /**
     * The back office approves the user's pending agent application: the level applied for is
     * stored. False when there is no such user or application.
     */
    public boolean approveAgent(String phone) {
        synchronized (mStore) {
            Store.User user = mStore.userByPhone(phone);
            if (user == null || user.applyLevel == null) {
                return false;
            }
            user.level = user.applyLevel;
            user.applyLevel = null;
            return true;
        }
    }

    private Reply handle(Request req) {
        synchronized (mStore) {
            return mRouter.dispatch(req);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        MallServer server = start(port);
        System.out.println("[mall-server] listening on " + server.url());
        // 服务线程都是守护线程：主线程在此等到进程被结束
        Thread.currentThread().join();
    }
}
