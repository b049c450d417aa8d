package ppkk.hnxd.pksuper.protocol;

public interface IPKGameHttpSignGenerator {
    String generateSignString(String questMethod, String api);
    String toJsonObject();
}
