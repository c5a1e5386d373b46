/*
 * Runs a Sudoku X game screen: a 9 by 9 board where rows, columns, 3 by 3 boxes and both diagonals
 * must each hold distinct digits, plus a printable page of six fresh puzzles. The activity builds
 * a GameView in code, places it as a square in the layout, and calls its init after layout through
 * a posted runnable. It also wires nine digit buttons and the clear, pencil and check buttons to
 * that view. GameView holds the board as a Cell grid built from an 81-value array, where zero
 * means a blank editable cell, and repaints from that grid after every touch or button press.
 * Filling the last cell runs the win test, which locks input and offers a new game; a new game
 * snapshots the old board into a bitmap that swings away on an animation. Printing runs on an
 * AsyncTask that draws six puzzles onto one page image, saves it and opens a print template screen
 * with its Uri.
 */
package com.mirevik.calc.practice.shudu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * GameView, NumberClick and Cell are inner classes, so they call straight back into this
 * activity's members, such as setBtnsEnable, showWinDialog and the button array.
 */
public class ShuduXActivity extends AdActivity {

    /**
     * Difficulty codes read by getPuzzle's switch. onCreate starts the first board with 0, which
     * is DIFFICULTY_EASY. Any other value falls to the switch's default case.
     */
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    /**
     * Board side length and also the number of digit buttons. Many loops also use literal 3 and 8,
     * as in cells[i][8 - i], so this value cannot be changed on its own.
     */
    private static final int CELL_COUNT = 9;

    /**
     * Height and width of a box in cells. ROW_IN_BLOCK_COUNT also selects which grid lines are
     * drawn thick: every third one.
     */
    private static final int ROW_IN_BLOCK_COUNT = 3;
    private static final int COLUMN_IN_BLOCK_COUNT = 3;
    /**
     * Source grids for getPuzzle. One entry is picked at random and split on commas into nine
     * strings, and each of their nine characters is parsed as one digit into a 9 by 9 array that
     * SudokuXGen.gen receives. Every entry must therefore have nine groups of exactly nine digit
     * characters.
     */
    private static final String[] blockStringArray = {
            "425183679,367249158,189567234,653824791,971635842,248791365,796412583,514378926,832956417",
            "723456891,814239567,659187234,935614728,146872953,287395416,468521379,392768145,571943682",
            "812394675,635127489,479568123,341652798,586973214,297481356,123849567,768235941,954716832",
            "435267891,216389457,978145236,742513689,189476325,563892714,324651978,891734562,657928143",
            "745136892,123489567,869275134,916347285,238651479,457928316,594713628,681592743,372864951",
            "925143678,346278159,178569234,732681945,851492367,694735821,513924786,269857413,487316592",
            "614237895,235189467,789456123,843512679,596743281,127968534,958321746,472695318,361874952",
            "534127896,126389457,879456312,312874569,698512743,745963128,957248631,483691275,261735984",
            "213586794,945127368,768394125,631745289,492638517,587219436,359871642,174962853,826453971",
            "812364597,356179248,479258136,134792685,725486913,968513724,583621479,297845361,641937852",
            "315286794,247139568,698457132,732645981,451893627,986721453,163578249,529314876,874962315",
            "612345897,843179256,579268134,931752648,756834921,284691375,328417569,197526483,465983712",
            "435267891,216389457,798145236,842513679,167492385,953876142,524931768,371658924,689724513",
            "213476895,645189237,978235146,321548679,567923418,489617352,154762983,892351764,736894521",
            "725184693,436259178,189367254,572896341,318742965,964531782,241678539,693415827,857923416",
            "513274896,467189235,289356147,921435678,648927351,375861924,834512769,196743582,752698413",
            "712394586,536128479,489567123,358412967,671953842,294876351,163785294,847239615,925641738",
            "625417893,413289567,879356412,741835629,398621754,256974138,967542381,584193276,132768945",
            "134265798,567189234,289374516,321457689,895612473,476938152,952841367,743596821,618723945",
            "734156892,125389467,698247135,419623758,273598614,856471329,347962581,981735246,562814973",
            "634215897,215789346,879346512,421568739,798431625,356972184,982157463,563824971,147693258",
            "156427893,723189465,489365127,512674389,394258671,867913254,648591732,971832546,235746918",
            "314295678,275168349,689347125,541872936,826953417,793614852,467581293,138729564,952436781",
            "812346795,345179268,967258143,231567489,579481326,684932517,793814652,126795834,458623971",
            "924165783,136278459,578349126,867534291,341926578,295781364,419857632,782613945,653492817",
            "723195684,146238579,589467123,812573496,465829731,397641852,678912345,251384967,934756218",
            "623415789,514789263,879263415,731542698,982631574,465897321,297154836,356928147,148376952",
            "812395674,534167289,679248135,721453896,465829713,398671452,147936528,253784961,986512347",
            "312475689,456189237,879236415,147852396,968713524,523694178,635928741,281547963,794361852",

            "235147896,946238175,178569234,754981362,623754981,891326547,369412758,582673419,417895623",

            "623145789,145789236,879326145,512897463,987463512,364251978,298674351,751938624,436512897",
            "217456893,435189267,689273145,821534679,396721458,754968321,148695732,973842516,562317984",
            "623174895,457289163,189365247,312798654,548631972,976452381,861527439,295843716,734916528",
            "925134786,436278159,178569423,213497865,687325941,549816372,761942538,892753614,354681297",
            "915236784,234178569,768459123,123685947,457923816,896741352,679512438,582394671,341867295",
            "413265798,956178234,278394156,521637489,867941523,349582617,782413965,194856372,635729841",
            "712435689,635189247,489267135,241598376,968723514,573641892,897356421,154872963,326914758",
            "234156789,756289134,189347256,312498567,968572341,475613892,821934675,647825913,593761428",
            "512467893,734198256,869325147,251674389,346589721,978231564,127956438,493812675,685743912",
            "924516783,713248596,658379214,561427839,387961425,492835167,875692341,246153978,139784652",
            "437215896,216389475,589467213,321678549,694152387,875943162,963821754,748536921,152794638",
            "512346798,934178256,768259134,641732589,829561347,357984621,183427965,276895413,495613872",
            "912435786,835167249,467298513,243651897,671983425,598724631,759342168,126879354,384516972",
            "536214789,417389256,289567314,671852493,953146872,842793165,328975641,765431928,194628537",
            "214567893,936128457,587349261,162934578,375682149,849715326,721493685,493856712,658271934",
            "213576894,845129367,967384125,351962478,498751236,672843519,589217643,134695782,726438951",
            "623517894,514289367,798346215,957423186,486791532,231865479,865932741,379154628,142678953",
            "415286793,736149258,289357146,627534819,394871562,158962374,942718635,561423987,873695421",
            "136527894,524198367,987346125,712653489,493281576,658974231,345762918,871439652,269815743",
            "845126793,123479568,769385124,612794835,378652419,954813276,487931652,591268347,236547981",
            "147526893,523189467,689347125,712468539,395271648,468935712,874692351,956713284,231854976",
            "725346891,814279365,369185247,632497158,148652739,957813426,573928614,291764583,486531972",
            "234196785,156278349,798345126,627413598,583962471,419857632,842531967,375629814,961784253",
            "812546793,534179268,679283514,748652139,395418627,126937845,267395481,981724356,453861972",
            "845162793,136497258,279358146,921534687,354876921,768921534,512683479,487219365,693745812",
            "234156798,756289134,189374625,312867549,897543216,465921873,671498352,928735461,543612987",
            "237156894,645289137,189374256,851627349,496813572,372945618,928431765,763592481,514768923",
            "824135679,135679248,769248513,643582197,972316854,518794326,496821735,287453961,351967482",
            "613475892,524189367,879236145,941523678,258647913,367918254,435861729,182794536,796352481",

            "812436795,934157268,657298413,143572689,529683174,786941352,461825937,275369841,398714526",
            "134276895,256189347,897345126,619832574,542791638,378654912,463517289,985423761,721968453",
            "723154698,654289317,189367245,412893576,876541932,935672481,367428159,291735864,548916723",
            "723516894,514289367,968347512,671953248,485721936,239864175,847135629,392678451,156492783",
            "426135897,137289465,589467132,213648579,794351286,658972341,962813754,845726913,371594628",
            "846213795,315479268,279568413,421687359,598132647,763954821,632791584,984325176,157846932",

            "823475691,514269387,697138245,238614759,165897423,479352816,346981572,952746138,781523964",
            "216357894,745198236,389264157,621539748,497682315,853741962,132475689,964823571,578916423",
            "713495682,524168379,869237145,396524718,247981536,158673294,685719423,431852967,972346851",
            "634217895,815349267,297568314,761452983,583196472,429783156,378621549,946835721,152974638",
            "715326894,324189576,698457123,152938467,483762951,967514238,549671382,836245719,271893645",
            "534627891,812349576,769158324,923714658,175863942,486592137,358276419,697431285,241985763",
            "923164587,165278349,478395126,591432768,782956431,346817952,819643275,237589614,654721893",
            "625147893,734289165,189365247,912438576,378652419,546791328,851926734,293574681,467813952",
            "123567894,546189237,879234516,915648723,467312958,238795641,782451369,391826475,654973182",
            "426173895,157289346,389546127,861732459,593468712,274951638,648395271,932617584,715824963",
            "745326891,312489567,689157324,923614758,154278639,867593142,478935216,591762483,236841975",
            "512346897,647189235,389257614,261735948,793418562,854962173,978624351,126573489,435891726",
            "627154893,135289467,489367215,912478536,348615972,756932184,864593721,271846359,593721648",
            "835264791,216397458,479158236,542613879,193872564,768945123,924586317,381729645,657431982",
            "712384695,356129478,489567213,128453769,567918324,943672581,634791852,295846137,871235946",
            "723154689,156289374,489367215,815673492,932541768,647892153,391725846,264918537,578436921",
            "915236784,834175269,267489135,652847391,479351628,183962547,798613452,526794813,341528976",
            "245136897,136789245,897245163,513428679,768593412,924671358,482967531,659312784,371854926",
            "536184792,127359468,489267315,913425876,275618934,648793251,354871629,792546183,861932547",
            "215347896,846129357,379568124,731692485,652834971,984715632,168253749,597486213,423971568",
            "745326891,812459367,369178425,924513786,136784259,578962143,497235618,651847932,283691574",
            "623157894,745289136,189436257,216348579,497561382,358972641,931824765,872695413,564713928",
            "924175683,136248597,578369214,417596328,362817945,859432761,695781432,283654179,741923856",
            "156247893,934158267,287369145,841532679,379681452,562794318,625473981,793816524,418925736",
            "925143786,146278359,378569124,592317648,617824935,834956217,763481592,281695473,459732861",
            "325617894,714289365,689345217,931428576,468751932,257936481,843162759,576894123,192573648",
            "824135679,136279458,579468213,713546892,962813547,485792136,698354721,241987365,357621984",
            "823516794,614279358,759348612,265493187,478125936,931867245,347681529,592734861,186952473",

            "123485679,476129358,589376124,712853496,954761283,368294715,297638541,645912837,831547962",
            "135264897,467189235,289357146,328475961,751926384,946813572,514638729,892741653,673592418",
            "713264598,256189374,489357126,941623785,837541962,562978431,175836249,328495617,694712853",
            "536147892,124389567,879256134,341628975,298574316,765931248,683712459,952463781,417895623",

            "126384795,457129638,389576124,234817569,591462387,768953241,612798453,945231876,873645912",

            "134285796,256179348,978346125,782413569,615897234,493562817,547931682,329658471,861724953",
            "327146895,645289137,189375642,231657489,596824713,874931256,768493521,912568374,453712968",
            "425386791,916257438,378194625,534619287,167842359,289735146,742568913,651923874,893471562",
            "145273698,267189345,389465127,921746853,873951264,456328971,612537489,594812736,738694512",
            "124376895,956128347,378495216,812639574,537214689,649857123,483762951,265941738,791583462",
            "723184695,456239178,189576234,912453786,538761942,674928513,291845367,345617829,867392451",
            "346217895,215398467,987456213,831624759,592781346,764935182,653142978,479863521,128579634",
            "423156798,657289134,189347625,912864573,874523916,365791482,241678359,798435261,536912847",
            "312476895,657189234,489235167,128694573,564327981,973851426,236548719,895713642,741962358",
            "723546891,514289376,968137542,637918254,185462739,249375168,872693415,391854627,456721983",
            "436157892,125389476,978246135,847923561,259461783,361875249,614792358,792538614,583614927",
            "326157894,145289367,798364125,831542679,467891253,952736481,613925748,289473516,574618932",
            "317265894,546189237,289374516,921548673,475613982,863792451,132856749,798421365,654937128",
            "214365789,356789142,789142356,123478965,945621873,867593421,431257698,578936214,692814537",
            "426317895,715289346,389456217,931578462,547162983,268943571,893621754,674835129,152794638",
            "713264895,845139276,269578314,374892651,526317948,981456723,438721569,192685437,657943182",
            "146257893,935148267,287369145,718432659,359681472,462795318,874526931,691873524,523914786",
            "724395681,615248379,389176452,536412897,148769235,297853146,873921564,451687923,962534718",
            "812456793,934127568,657389124,761932485,328645971,495871236,289513647,173264859,546798312",
            "124596783,836127459,579348126,715432698,362789514,498615372,687953241,243871965,951264837",
            "135264789,267189345,489357126,713498652,928635417,546712893,872943561,351826974,694571238",
            "624195783,835247169,179368245,496851327,312976458,587432691,248719536,753684912,961523874",
            "514296783,736148259,289357614,825634971,367519428,491872536,142763895,673985142,958421367",
            "812546793,934127568,756389124,621938475,349675812,587214639,175893246,298461357,463752981",
            "246517893,513289467,789346215,921438576,365172984,478965321,834721659,657894132,192653748",
            "214375896,956128347,378469125,135692784,642837951,897541263,529716438,481953672,763284519",
            "813254679,245679138,769138425,124386597,976425813,358791264,691543782,482967351,537812946",
            "213475698,457689123,689123457,924751836,831264579,576398214,165947382,392816745,748532961",
            "412586793,735129468,689347125,541762839,397458216,268931547,924873651,176295384,853614972",
            "513274698,276189345,489356127,321845769,894762531,657913284,162598473,935427816,748631952",
            "835142796,246397158,179568234,914283675,658471329,327956481,761839542,583624917,492715863",
            "536217894,214398567,879456312,928635741,457981236,361742985,782163459,693524178,145879623",
            "634517892,912348576,578296314,341725689,297861435,856439127,769153248,483672951,125984763",
            "134275689,657189243,289346157,813462795,972531468,546897312,495623871,361758924,728914536",
            "912536784,534178269,678249135,761495328,489321657,253867941,127684593,896753412,345912876",
            "435126897,627389145,189457326,543798612,718264953,962531784,371842569,894675231,256913478",
            "147526893,623189457,589347126,916458732,378261945,452793681,734812569,891635274,265974318",
            "812436795,734159268,956278134,671584923,598327641,243961587,127893456,489615372,365742819",
            "346257891,815349267,279168435,634512789,187936524,952784316,728491653,493625178,561873942",
            "236415798,517289346,489367215,721543869,864971523,953628471,345192687,698754132,172836954",
            "214356897,956178234,378249156,862934715,743561928,195827463,489615372,621783549,537492681",
            "534126897,127389456,698457123,412763985,783592614,965814732,856241379,341975268,279638541",
            "615294783,437158269,289367415,576431892,324689571,891725346,762943158,153876924,948512637",
            "614357892,825149367,397268145,136524789,278693514,459781623,963872451,782415936,541936278",
            "925314786,316278459,487569213,831427695,692185374,574936128,763892541,248651937,159743862",
            "956314782,412578369,378269415,761493528,243851976,895726143,639187254,587942631,124635897",
            "346517892,912348567,587269314,731624958,254981673,869735421,475193286,693872145,128456739",
            "625417893,713289456,489356712,941538627,356721984,278964135,594872361,862143579,137695248",
            "134296785,756138249,289475136,321647598,547981623,698352417,472869351,863514972,915723864",
            "715263894,246189357,389457126,123548769,497632518,568971243,852794631,971326485,634815972",
            "824156793,735289164,169374258,216598347,357641829,948732516,471923685,693815472,582467931",
            "412395678,573168249,689247135,736812954,825439716,194576382,247681593,361954827,958723461",
            "437156892,125389467,698247135,941673528,286495371,753821946,864532719,372918654,519764283",
            "856214793,213579486,479386215,521437869,394861572,687925134,765192348,948753621,132648957",
            "816254793,235179468,479368125,941637852,368425971,752981634,124793586,687512349,593846217",
            "234517896,516289347,789346215,421658739,695731482,378924651,847192563,952863174,163475928",
            "246183795,357249168,189567234,712654389,598731642,634928571,921876453,475392816,863415927",
            "235174689,467289135,189356247,612498753,953712864,874563912,326847591,548921376,791635428",
            "526143789,147289356,389576124,714398562,965421873,238657491,853912647,672834915,491765238",
            "645132897,237489156,189576423,413798562,728365941,956214378,561847239,892653714,374921685",
            "623145789,145789236,879236145,214357698,986421357,537698412,768914523,351862974,492573861",
            "312567894,745189236,968234157,531642978,487953612,296871345,159428763,874396521,623715489",
            "824135679,135679248,679248135,513467892,987352461,246891357,452916783,761583924,398724516",
            "623475891,914238567,857169234,362914758,195786342,478523619,289651473,531847926,746392185",
            "523416897,614789235,978235416,831952764,745361928,296874153,469527381,352148679,187693542",
            "713456892,924138567,685279314,137694258,249385671,856721439,471863925,398512746,562947183",
            "945163782,326487159,178259346,459321867,281576493,763894521,534912678,897635214,612748935",
            "216394785,457168239,389275146,142736598,568429371,793851624,634912857,871543962,925687413",
            "356124798,427389156,189576423,512467389,894231675,673958241,731892564,965743812,248615937",
            "415296783,736148259,289357416,598762134,372914865,641835972,857423691,164589327,923671548",

            "124356789,356789142,789142356,613497825,978521463,245863917,831275694,462938571,597614238",

            "613427895,725189346,498356127,842513679,537692481,169874532,986231754,374965218,251748963",
            "123547896,745689132,968132547,217358469,639421758,854796321,371265984,592814673,486973215",
            "734256891,815349267,269178345,452687139,193425678,687913452,928764513,341592786,576831924",
            "712385694,534196278,689247135,951423786,473568921,268971543,345712869,126839457,897654312",
            "145293687,367148259,289567134,812376495,754829316,693415872,428951763,536782941,971634528",
            "213495786,567128349,489637125,721563894,648279513,395841267,832956471,156784932,974312658",
            "135486792,627139458,489257136,316574289,294861375,758923614,963745821,572618943,841392567",
            "923546781,714238596,865179234,542813679,137964852,689752413,278491365,351627948,496385127",
            "823146795,645297138,179358246,214589367,568473921,937612584,351824679,786935412,492761853",
            "826345791,314279568,579168234,235617849,197482356,648953172,963521487,751894623,482736915",
            "724156893,135289467,968374125,651932748,382741956,479865231,247513689,893627514,516498372",
            "912436785,435178269,678259134,761542398,584391627,293867541,127983456,846725913,359614872",
            "612374589,537189246,489526137,246798351,971453862,358261794,893612475,165847923,724935618",
            "623547891,714298356,859136724,296473185,137685249,548912637,972364518,361859472,485721963",
            "612437895,435189267,978256134,143762589,589341672,726895413,257613948,891574326,364928751",
            "356284791,417359268,289167345,548692173,172843659,963715482,625971834,791438526,834526917",
            "523647891,714289356,698135247,342716589,185394672,976852134,257963418,839421765,461578923",
            "524316789,317289456,689457213,253894167,946175328,871623594,498532671,732961845,165748932",
            "634275891,517389246,289146357,423518679,156927438,978634125,865493712,391762584,742851963",
            "924316785,815247369,367589412,732458196,596721843,481963527,243895671,678132954,159674238",
            "245637891,713289456,968145237,632954178,189372564,457816923,576421389,891563742,324798615",
            "457123896,326498157,189567324,712349568,635281479,894756231,961835742,548672913,273914685",
            "913546782,624187359,578239146,145328697,286974513,397651824,859762431,731495268,462813975",
            "316245789,247189356,589367124,723516498,958473612,164892537,672951843,831724965,495638271",
            "514367892,326198457,987245136,731624589,245981673,869753214,473512968,192836745,658479321",
            "237165894,546289137,198374256,813547962,425691783,769823415,381752649,952416378,674938521",
            "735416892,912358467,468279315,341627958,257891643,896543271,674182539,589734126,123965784",
            "814365792,526179384,379284156,741593268,253846971,968721543,185437629,497612835,632958417",
            "135427896,426198357,987356124,312569478,674281539,859734612,763812945,548973261,291645783",
            "346285791,217349568,589167324,628594173,174823659,953716482,435972816,791638245,862451937",
            "426315897,317289465,589467213,851623749,792154638,634978521,268791354,945832176,173546982",
            "346157892,125389467,978264135,613528749,289741356,754936218,467815923,831692574,592473681",
            "935142687,246378159,178569324,623781495,751924863,894653271,369217548,587436912,412895736",
            "712345896,845169237,369278514,284531769,693724158,157986423,928617345,571493682,436852971",};
    private static final String TAG = "ShuduXActivity";
    private static final String PREF_PUZZLE = "puzzle";
    private static final int CONTINUE = -1;
    /**
     * Digit buttons in order. onCreate wires btns[k] so that it enters the digit k + 1.
     */
    Button[] btns = new Button[CELL_COUNT];
    /**
     * Action buttons that act on the selected cell. setBtnsEnable locks and unlocks them together
     * with the digits.
     */
    private Button btnClear;
    private Button btnMark;
    private Button btnCheck;

    /**
     * Concatenates the values with no separator, so [5, 0, 3] becomes "503". With single-digit
     * values this is the inverse of fromPuzzleString; a value of 10 or more would add two
     * characters and break that round trip.
     */
    private static String toPuzzleString ( int[] puz ) {
        StringBuilder buf = new StringBuilder();
        for ( int element : puz ) {
            buf.append ( element );
        }
        return buf.toString();
    }

    /**
     * Maps each character to its char code minus '0', so "503" gives [5, 0, 3]. The array length
     * equals the string length, and an empty string gives an empty array. No character is checked,
     * so the caller must pass digits only.
     */
    protected static int[] fromPuzzleString ( String string ) {
        int len = string.length();
        int[] puz = new int[len];
        for ( int i = 0; i < len; i++ ) {
            puz[i] = string.charAt ( i ) - '0';
        }
        return puz;
    }

    /**
     * Changes the digit buttons and the clear, pencil and check buttons together. A win passes
     * false so a solved board accepts no more input. startNew and reset pass true to make the
     * board playable again.
     */
    private void setBtnsEnable ( boolean enabled ) {
        for ( Button btn : btns ) {
            btn.setEnabled ( enabled );
            btnClear.setEnabled ( enabled );
            btnMark.setEnabled ( enabled );
            btnCheck.setEnabled ( enabled );
        }
    }

    /**
     * Listener bound to one fixed digit. Each press forwards that digit to GameView.setCellNumber,
     * which either enters it or toggles it as a pencil mark.
     */
    class NumberClick implements View.OnClickListener {
        private int number;

        public NumberClick(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View view) {
            // Has no effect unless a cell is selected, because setCellNumber checks the selection
            // first.
            gameView.setCellNumber(number);
        }
    }

    @Override
    public boolean onCreateOptionsMenu ( Menu menu ) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate ( R.menu.activity_shudu_x, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        // Print starts a new PrintTask and stores it in printTask, so onDestroy and onBackPressed
        // can cancel it. Level opens the difficulty dialog. Reset asks for confirmation first. Any
        // other item goes to the superclass.
        int id = item.getItemId();

        switch ( id ) {
            case R.id.action_print:
                printTask = new PrintTask ( this );
                printTask.execute();
                return true;
            case R.id.action_level:
                showLevelDialog();
                return true;
            case R.id.action_reset:
                new AlertDialog.Builder ( this )
                        .setTitle ( R.string.sudoku_reset_dlg_title )
                        .setMessage ( R.string.sudoku_reset_dlg_message )
                        .setPositiveButton ( R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick ( DialogInterface dialog, int which ) {
                                // Rebuilds the board from the same puzzle array. The givens stay,
                                // and every player entry, pencil mark, red outline and the
                                // selection are dropped.
                                gameView.reset();
                                dialog.dismiss();
                            }
                        } )
                        .setNegativeButton ( R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick ( DialogInterface dialog, int which ) {
                                dialog.dismiss();
                            }
                        } )
                        .create()
                        .show();
                return true;
        }
        return super.onOptionsItemSelected ( item );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a task that is still running needs stopping. cancel(true) may interrupt the worker
        // thread, and the wait overlay is hidden here at once so it does not stay over the board.
        if ( printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING ) {
            printTask.cancel ( true );
            viewWait.setVisibility ( View.GONE );
        }
    }

    /**
     * Screen title taken from the "name" extra. It is also printed in the header box of the print
     * page.
     */
    String title;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_shudux );
        title = getIntent().getStringExtra ( "name" );
        if ( title == null ) {
            title = "Sudoku Puzzle";
        }
        // The title is set before the board is built, so it shows while the first puzzle is being
        // prepared.
        setToolbarTitle ( title );
        btns[0] = findViewById ( R.id.btn1 );
        btns[1] = findViewById ( R.id.btn2 );
        btns[2] = findViewById ( R.id.btn3 );
        btns[3] = findViewById ( R.id.btn4 );
        btns[4] = findViewById ( R.id.btn5 );
        btns[5] = findViewById ( R.id.btn6 );
        btns[6] = findViewById ( R.id.btn7 );
        btns[7] = findViewById ( R.id.btn8 );
        btns[8] = findViewById ( R.id.btn9 );
        // The index is advanced inside the argument. btns[i] is read before ++i runs, so with i =
        // 0 the first button gets NumberClick(1). After btns[8] gets 9, the counter reaches 9 and
        // the loop ends.
        for ( int i = 0; i < CELL_COUNT; ) {
            btns[i].setOnClickListener ( new NumberClick ( ++i ) );
        }
        btnClear = findViewById ( R.id.btnClear );
        btnMark = findViewById ( R.id.btnMark );
        btnCheck = findViewById ( R.id.btnCheck );
        // Clear, pencil and check act on the GameView's current selection or the whole board. Each
        // one also clears or redraws the red duplicate outlines.
        btnClear.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                gameView.clearCellNumber();
            }
        } );
        btnMark.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                gameView.setMark();
            }
        } );
        btnCheck.setOnClickListener ( new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                gameView.checkDuplicates();
            }
        } );
        // GameView is created in code and inserted at child index 1. It is then constrained below
        // the tip text and above the button row at full width with a 1:1 ratio, so it is laid out
        // as a square.
        ConstraintLayout constraintLayout = findViewById ( R.id.constraintLayout );
        gameView = new GameView ( this );
        gameView.setId ( R.id.game_view );
        constraintLayout.addView ( gameView, 1 );
        int padding = getResources().getDimensionPixelOffset ( R.dimen.dp16 );
        getResources().getDimensionPixelOffset ( R.dimen.dp8 );
        // The 16dp padding on every side is the offset that GameView translates by before drawing
        // cells and subtracts from touch points. It also shrinks the content area that sets the
        // cell size.
        gameView.setPadding ( padding, padding, padding, padding );
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone ( constraintLayout );
        constraintSet.connect ( gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0 );
        constraintSet.connect ( gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0 );
        constraintSet.connect ( gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0 );
        constraintSet.connect ( gameView.getId(), ConstraintSet.BOTTOM, R.id.btnsLayou1, ConstraintSet.TOP, 0 );
        constraintSet.constrainHeight ( gameView.getId(), ConstraintSet.MATCH_CONSTRAINT );
        constraintSet.constrainWidth ( gameView.getId(), ConstraintSet.MATCH_CONSTRAINT );
        constraintSet.setDimensionRatio ( gameView.getId(), "1" );
        constraintSet.applyTo ( constraintLayout );
        viewWait = findViewById ( R.id.view_wait );
        viewWait.setVisibility ( View.GONE );
        // Brought to the front so the wait overlay covers the GameView that was just added.
        constraintLayout.bringChildToFront ( viewWait );
        // Deferred with post so init runs after layout, when getWidth and getHeight are real. init
        // must come before genNewBoardData, because building cells reads perCellLength and the
        // text paints that init creates.
        gameView.post ( () -> {
            gameView.init();
            gameView.genNewBoardData ( 0 );
        } );
    }

    /**
     * Shows the difficulty list from R.array.difficulty. The chosen index is stored before
     * startNew runs, so the new board is generated at that level.
     */
    private void showLevelDialog() {
        String[] stypeArray = getResources().getStringArray ( R.array.difficulty );
        LevelDialogFragment levelDialogFragment = new LevelDialogFragment ( stypeArray, new LevelDialogFragment.LevelDialogListener() {
            @Override
            public void setNewLevel ( int difficult ) {
                gameView.setDifficult ( difficult );
                gameView.startNew();
            }
        } );
        levelDialogFragment.show ( getSupportFragmentManager(), "missiles" );
    }

    /**
     * Offers three exits from a solved board. Play again starts a new game at the same difficulty,
     * and the difficulty button opens the level dialog. Cancel keeps the solved board with the
     * input buttons still disabled.
     */
    private void showWinDialog() {
        new AlertDialog.Builder ( this )
                .setTitle ( R.string.sudoku_reset_dlg_title )
                .setMessage ( R.string.shudu_win )
                .setPositiveButton ( R.string.play_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick ( DialogInterface dialog, int which ) {
                        // startNew re-enables the buttons that the win disabled.
                        gameView.startNew();
                        dialog.dismiss();
                    }
                } )
                .setNegativeButton ( R.string.difficulty, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick ( DialogInterface dialog, int which ) {
                        showLevelDialog();
                        dialog.dismiss();
                    }
                } )
                .setNeutralButton ( R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick ( DialogInterface dialog, int which ) {
                        dialog.dismiss();
                    }
                } )
                .create()
                .show();
    }

    /**
     * The single board view, assigned in onCreate. The print task also reads it from its worker
     * thread.
     */
    GameView gameView;

    /**
     * 生成打印页面图片（1800*2750），保存后返回其Uri
     */
    private Uri genPrintPage() {
        // RGB_565 has no alpha channel, so the page is filled white before anything else is drawn.
        // Page pixels are laid out as follows: title box at (200, 200), 1400 by 150; tip text from
        // (200, 500), wrapped at 1400; puzzles from (200, 700); footer from y = 2650.
        Bitmap bitmap = Bitmap.createBitmap ( 1800, 2750, Bitmap.Config.RGB_565 );
        Canvas canvas = new Canvas ( bitmap );
        //填充背景为白色
        canvas.drawColor ( Color.WHITE );
        //创建画笔
        Paint strokePaint = PaintUtils.createStrokePaint ( Color.BLACK, 2f );
        PaintUtils.createStrokePaint ( Color.BLACK, 4f );
        float[] intervals = new float[] { 8, 8, 8 };
        // Dash pattern paint for the footer separator line.
        Paint strokeDashPaint = PaintUtils.createStrokeDashPaint ( Color.BLACK, 2f, intervals, 8 );
        float textSize = 50;
        // The title is drawn at 1.6 times the 50-pixel base size, so 80 pixels.
        TextPaint textPaint = PaintUtils.createTextPaint ( Color.BLACK, Paint.Align.CENTER, textSize * 1.6f );
        RectF rectF = new RectF ( 0, 0, 1400, 150 );
        // Centres the title vertically in the 150-pixel box. The font metrics' top is negative and
        // bottom is positive, so subtracting their sum from the box height and halving puts the
        // text's middle at y = 75.
        float txtBaseline = ( rectF.top + rectF.bottom - ( textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top ) ) / 2;
        canvas.save();
        canvas.translate ( 200, 200 );
        // Corner radius is 0.3 * 50 = 15 pixels.
        canvas.drawRoundRect ( rectF, 0.3f * textSize, 0.3f * textSize, strokePaint );
        canvas.drawText ( title, rectF.centerX(), txtBaseline, textPaint );
        canvas.restore();
        canvas.save();
        canvas.translate ( 200, 500 );
        // The tip text is left-aligned at 40 pixels, which is 0.8 of the base size.
        textPaint.setTextAlign ( Paint.Align.LEFT );
        textPaint.setTextSize ( 0.8f * textSize );
        String tipString = getString ( R.string.shudu_x_tip );
        // StaticLayout.Builder needs API 23. Older devices use the deprecated constructor with the
        // same 1400-pixel width, normal alignment and no extra spacing.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            StaticLayout staticLayout = StaticLayout.Builder.obtain ( tipString, 0, tipString.length(), textPaint, 1400 ).build();
            staticLayout.draw ( canvas );
        } else {
            StaticLayout staticLayoutNative = new StaticLayout ( tipString, textPaint, 1400, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false );
            staticLayoutNative.draw ( canvas );
        }
        canvas.restore();
        canvas.save();
        canvas.translate ( 200, 700 );
        //绘制数独谜题，共3行2列
        int puzzleW = 600;
        for ( int j = 0; j < 3; j++ ) {
            for ( int i = 0; i < 2; i++ ) {
                canvas.save();
                canvas.translate ( i * textSize * 16, j * textSize * 14 );
                //每次生成一道新的数独谜题图片
                Bitmap puzzleBitmap = gameView.getBitmap();
                BitmapDrawable bitmapDrawable = new BitmapDrawable ( getResources(), puzzleBitmap );
                bitmapDrawable.setBounds ( 0, 0, puzzleW, puzzleW );
                bitmapDrawable.draw ( canvas );
                canvas.restore();
            }
        }
        canvas.restore();
        // The logo fills the 100-pixel square at the bottom left, just under the dashed line.
        Drawable logo = ContextCompat.getDrawable ( ShuduXActivity.this, R.drawable.print_logo );
        logo.setBounds ( 150, 2650, 250, 2750 );
        logo.draw ( canvas );
        canvas.drawLine ( 0, 2650, 1800, 2650, strokeDashPaint );
        // The paint still carries the tip's settings, so scale, size and alignment are reset
        // before drawing the footer.
        textPaint.setTextScaleX ( 1.0f );
        textPaint.setTextSize ( textSize * 0.5f );
        textPaint.setTextAlign ( Paint.Align.RIGHT );
        String printIntro = MessageFormat.format ( getString ( R.string.sudoku_print_intro
        ), getString ( R.string.app_name ) );
        // Footer text is right-aligned at x = 1600 with size 25. The two baselines fall at 2650 +
        // 25 = 2675 and 2650 + 65 = 2715.
        canvas.drawText ( printIntro, 1600, 2650 + textSize / 2, textPaint );
        textPaint.setTextAlign ( Paint.Align.RIGHT );
        canvas.drawText ( MessageFormat.format ( "{0}  {1}", getString ( R.string.copyright ), getString ( R.string.app_name ) ), 1600, 2650 + textSize * 1.3f, textPaint );
        ShareUtils shareUtils = new ShareUtils();
        // PrintTask passes the Uri returned by ShareUtils.saveImage to the print template screen.
        return shareUtils.saveImage ( ShuduXActivity.this, bitmap, Bitmap.CompressFormat.PNG, 100 );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A print still running is cancelled and its overlay hidden, as in onDestroy, before the
        // screen closes with the right-move transition pair.
        if ( printTask != null && printTask.getStatus() != null && printTask.getStatus() == AsyncTask.Status.RUNNING ) {
            printTask.cancel ( true );
            viewWait.setVisibility ( View.GONE );
        }
        finish();
        overridePendingTransition ( R.anim.view_move_right_show, R.anim.view_move_right_hide );
    }

    /**
     * Full-screen wait overlay, shown while a print page is being built.
     */
    private ViewGroup viewWait;
    /**
     * The most recent print task. Only this one can be cancelled by onDestroy or onBackPressed.
     */
    private PrintTask printTask;

    /**
     * Builds the print page off the UI thread. It keeps the activity only through a WeakReference,
     * so a pending task does not hold a finished screen in memory. onPreExecute and onPostExecute
     * run on the UI thread and show and hide the wait overlay around the work.
     */
    static class PrintTask extends AsyncTask<Void, Void, Uri> {
        private WeakReference<ShuduXActivity> activityWeakReference;

        PrintTask(ShuduXActivity context) {
            activityWeakReference = new WeakReference<>( context );
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activityWeakReference.get().viewWait.setVisibility ( View.VISIBLE );
        }

        @Override
        protected void onPostExecute(Uri uri) {
            activityWeakReference.get().viewWait.setVisibility ( View.GONE );
            // Passes the saved page to PrintTemplateActivity under the "imageUri" extra, with the
            // left-move transition pair.
            Intent intent = new Intent ( activityWeakReference.get(), PrintTemplateActivity.class );
            intent.putExtra ( "imageUri", uri );
            activityWeakReference.get().startActivity ( intent );
            activityWeakReference.get().overridePendingTransition ( R.anim.view_move_left_show, R.anim.view_move_left_hide );
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Runs on the worker thread. genPrintPage draws six new puzzles through
            // GameView.getBitmap and saves the page, returning its Uri.
            return activityWeakReference.get().genPrintPage();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            ShuduXActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.viewWait.setVisibility ( View.GONE );
            }
        }
    }

    /**
     * State of one board square, built by convertToCells. indexX is the column and indexY the row,
     * and number is 0 when empty. editor is true only for cells that were blank in the generated
     * puzzle. rect and fillRect are in content coordinates, after the padding offset. The
     * baselines for the big digit and the three pencil rows are computed in advance.
     */
    class Cell {
        private int indexX;
        private int indexY;
        private int number;
        private boolean editor;
        private float baseline;
        /**
         * Baselines of the three pencil-mark rows, from top to bottom.
         */
        private float[] markBaselines = new float[3];
        private RectF rect;
        private RectF fillRect;
        /**
         * Set by findDuplicates and cleared by clearDuplicateState. When true, onDraw outlines the
         * cell in red.
         */
        private boolean duplicate;
        /**
         * Pencil mode. While true, the cell shows its marks instead of its number, and the board
         * cannot count as complete.
         */
        private boolean mark = false;
        /**
         * Slot number - 1 holds that number when the mark is on and 0 when it is off, so each
         * digit has its own fixed slot.
         */
        private int[] markNumbers = new int[CELL_COUNT];

        public Cell() {

        }

        /**
         * 更新铅笔标记数字的开启/关闭
         */
        public void updateMarkNumber(int number) {
            // number must be 1 to 9, or the index falls outside the array. A second toggle returns
            // to the start: 4 sets slot 3 to 4, and 4 again sets it back to 0.
            if (markNumbers[number - 1] == number) {
                //已经是开启状态，恢复关闭
                markNumbers[number - 1] = 0;
            } else {
                markNumbers[number - 1] = number;
            }
        }

        /**
         * Turns every mark off. Used by clear in pencil mode and when a cell is built.
         */
        public void clearMarkNumbers() {
            for (int j = 0; j < markNumbers.length; j++) {
                markNumbers[j] = 0;
            }
        }
    }

    /**
     * Draws and edits one Sudoku X board. State flows one way: genNewBoardData or reset build
     * cells from the puzzle array, touches choose selectedCell, and button handlers change that
     * cell. Every change ends in postInvalidate, so onDraw repaints from cells. init must have run
     * after layout before any of these are used.
     */
    class GameView extends View {
        ValueAnimator completeAnimator;
        /**
         * The current generated puzzle, kept so reset can rebuild the starting board. Zero entries
         * are the blanks.
         */
        public int[] puzzle;
        RectF rectOutline;
        Paint outLinePaint;
        Paint cellSmallLinePaint;
        Paint cellBigLinePaint;
        TextPaint cellNumberPaint;
        TextPaint cellEditorNumberPaint;
        TextPaint cellCornerNumberPaint;
        TextPaint cellCornerSmallNumberPaint;
        private Paint hightlightRelatedCellFillPaint;
        Paint selectedCellFillPaint;
        Paint duplicateCellFillPaint;
        Paint unSelectCellFillPaint;
        /**
         * Side of one cell in pixels, set by init. Cell rects, paint sizes and grid lines are all
         * derived from it.
         */
        private float perCellLength;
        private Cell[][] cells;
        /**
         * Always either null or an editable cell, because findToucheCell only selects cells whose
         * editor flag is set.
         */
        private Cell selectedCell;
        private Paint paintX;
        /**
         * Stays false until the first genNewBoardData, and onDraw paints nothing before then.
         */
        private boolean initialled = false;
        /**
         * Holds the selected cell's 3 by 3 box, filled by getAllRelatedCells and cleared when a
         * new board is built.
         */
        private List<Cell> hightlightRelatedCells = new ArrayList<>();
        /**
         * Difficulty code passed to getPuzzle, for both the live board and the print tiles.
         */
        private int difficult;
        /**
         * Rotation in degrees of the old-board snapshot while completeAnimator runs. It equals the
         * animated fraction times 90.
         */
        private float angle = 0;
        /**
         * Snapshot of the outgoing board, plus the Canvas that draws into it. Both are created in
         * init, and startNew paints into this canvas rather than the view's.
         */
        private Bitmap completeBitmap;
        private Canvas canvas;

        public GameView(Context context) {
            super(context);
        }

        public void setDifficult(int difficult) {
            this.difficult = difficult;
        }

        public void init() {
            if (getWidth() * 1.0f / getHeight() >= 1.0f) {
                perCellLength = (getHeight() - getPaddingTop() - getPaddingBottom()) / 9.0f;
            } else {
                perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) / 9.0f;
            }
            // Cell side is the content width divided by 9. With a 720-pixel content width each
            // cell is 80 pixels, which gives 48-pixel digits (0.6) and 21.6-pixel pencil marks
            // (0.27).
            perCellLength = (getWidth() - getPaddingStart() - getPaddingEnd()) / 9.0f;
            float marginOutline = getResources().getDimension(R.dimen.dp8);
            // The outline rectangle is in view coordinates, inset 8dp from every edge, and it is
            // drawn before the padding translate.
            rectOutline = new RectF(marginOutline, marginOutline, getWidth() - marginOutline, getHeight() - marginOutline);
            hightlightRelatedCells.clear();
            hightlightRelatedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white_yellow));
            // Fill used to shade both diagonals, marking the extra Sudoku X units.
            paintX = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.dark_transparent));
            outLinePaint = PaintUtils.createStrokePaint(Color.BLACK, getResources().getDimensionPixelOffset(R.dimen.dp4));
            cellSmallLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.light_gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
            cellBigLinePaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp2));
            cellNumberPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, perCellLength * 0.6f);
            cellNumberPaint.setFakeBoldText(true);
            // Orange bold digits set the player's entries apart from the black givens.
            cellEditorNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_orange), Paint.Align.CENTER, perCellLength * 0.6f);
            cellEditorNumberPaint.setFakeBoldText(true);
            cellCornerNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.dark_gray), Paint.Align.CENTER, perCellLength * 0.27f);
            cellCornerSmallNumberPaint = PaintUtils.createTextPaint(ContextCompat.getColor(getContext(), R.color.gray), Paint.Align.CENTER, perCellLength * 0.27f);
            selectedCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_yellow));
            unSelectCellFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.white));
            // A 2dp red stroke, so onDraw outlines duplicate cells rather than filling them.
            duplicateCellFillPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.red), getResources().getDimensionPixelOffset(R.dimen.dp2));
            // Sized to the content area, matching the translated region where onDraw draws the
            // snapshot.
            completeBitmap = Bitmap.createBitmap(getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.RGB_565);
            canvas = new Canvas(completeBitmap);
            // Animates from 0 to 1 over 800 ms with an AnticipateInterpolator. That interpolator
            // first dips the fraction slightly below 0 before it rises, so the snapshot tilts back
            // a little and then swings to 90 degrees. Each frame requests a redraw.
            completeAnimator = ValueAnimator.ofFloat(0, 1.0f);
            completeAnimator.setDuration(800);
            completeAnimator.setInterpolator(new AnticipateInterpolator());
            completeAnimator.addUpdateListener(animation -> {
                angle = animation.getAnimatedFraction() * 90.0f;
                postInvalidate();
            });
        }

        /**
         * Renders a brand-new puzzle at the current difficulty as a print tile, not the board on
         * screen. It draws a white background, the outline, shaded diagonals, givens in black and
         * the grid lines, with no selection, marks or outlines. It works on a local cells grid, so
         * the live board is left untouched.
         */
        protected Bitmap getBitmap() {
            int[] puzzle = getPuzzle(difficult);
            Cell[][] cells = convertToCells(puzzle);
            // The output matches the view size. The print page later scales it to 600 pixels.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (int i = 0; i < CELL_COUNT; i++) {
                // cells[i][i] runs from top left to bottom right and cells[i][8 - i] from top
                // right to bottom left. The centre cell (4, 4) lies on both diagonals and is
                // shaded twice.
                canvas.drawRect(cells[i][i].fillRect, paintX);
                canvas.drawRect(cells[i][8 - i].fillRect, paintX);
            }
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT ; j++) {
                    if (cells[i][j].number != 0) {
                        canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                    }
                }
            }
            // Ten lines in each direction bound nine cells. Lines at positions 0, 3, 6 and 9, the
            // multiples of the box size, are thick box borders; the rest are thin.
            for (int i = 0; i < 10; i++) {
                if (i % ROW_IN_BLOCK_COUNT == 0) {
                    //画粗线
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
                } else {
                    //画细线
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }
            }
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!initialled) {
                return;
            }
            canvas.drawColor(Color.WHITE);
            canvas.drawRect(rectOutline, outLinePaint);
            canvas.save();
            // From here on, drawing uses content coordinates, matching Cell.rect and the padding
            // that onTouchEvent subtracts.
            canvas.translate(getPaddingStart(), getPaddingTop());
            for (int i = 0; i < CELL_COUNT; i++) {
                canvas.drawRect(cells[i][i].fillRect, paintX);
                canvas.drawRect(cells[i][8 - i].fillRect, paintX);
            }
            if (selectedCell != null) {
                // The selection is filled after the diagonal shading, so its colour shows on top
                // even on a diagonal cell.
                canvas.drawRect(selectedCell.fillRect, selectedCellFillPaint);
            }
            for (int i = 0; i < 10; i++) {
                if (i % ROW_IN_BLOCK_COUNT == 0) {
                    //画粗线
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
                } else {
                    //画细线
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }
            }

            // Each cell is split into a 3 by 3 grid for pencil marks. Mark m sits in row k = (m -
            // 1) / 3 and column l = (m - 1) % 3, centred at x = left + (l + 0.5) * markCellLength.
            // For 7 that gives k = 2 and l = 0, the bottom-left slot.
            float markCellLength = perCellLength / 3.0f;
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    // The outline is drawn before the content, so the digit stays readable on top
                    // of it.
                    if (cells[i][j].duplicate) {
                        canvas.drawRect(cells[i][j].rect, duplicateCellFillPaint);
                    }
                    // Only player cells can be in pencil mode, because setMark acts on the
                    // selection. Given cells always show their digit in black.
                    if (cells[i][j].editor) {
                        if (cells[i][j].mark) {
                            //铅笔模式，画斜线作为标识
                            canvas.drawLine(cells[i][j].rect.left + cells[i][j].rect.width() * 0.25f, cells[i][j].rect.top,
                                    cells[i][j].rect.left, cells[i][j].rect.top + cells[i][j].rect.height() * 0.25f, cellSmallLinePaint);
                            //铅笔模式，开启的铅笔标记数字加深绘制
                            int[] markNumbers = cells[i][j].markNumbers;
                            for (int k = 0; k < 3; k++) {
                                for (int l = 0; l < 3; l++) {
                                    int markNumber = markNumbers[k * 3 + l];
                                    if (markNumber != 0) {
                                        // A mark equal to the cell's number gets the darker paint
                                        // and the other marks get the lighter one. While pencil
                                        // mode is on, the number itself is not drawn as a big
                                        // digit.
                                        if (markNumber == cells[i][j].number) {
                                            canvas.drawText(String.valueOf(markNumber), cells[i][j].rect.left + (l + 0.5f) * markCellLength, cells[i][j].markBaselines[k], cellCornerNumberPaint);
                                        } else {
                                            canvas.drawText(String.valueOf(markNumber), cells[i][j].rect.left + (l + 0.5f) * markCellLength, cells[i][j].markBaselines[k], cellCornerSmallNumberPaint);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (cells[i][j].number != 0) {
                                canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                            }
                        }
                    } else {
                        if (cells[i][j].number != 0) {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                        }
                    }
                }
            }
            // While the animator runs, the snapshot of the previous board is drawn over the new
            // one. It is rotated by angle around the point (0, getHeight()) of the translated
            // canvas. When the animation ends, isStarted is false and only the new board shows.
            if (completeAnimator.isStarted() && completeBitmap != null) {
                canvas.save();
                canvas.rotate(angle, 0, getHeight());
                canvas.drawBitmap(completeBitmap, 0, 0, null);
                canvas.restore();
            }
            // Matches the save made before the padding translate.
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A press converts the touch point to content coordinates and selects the editable
            // cell under it. A press on a given cell or outside the grid keeps the previous
            // selection. Returning true keeps the gesture so ACTION_UP arrives, where performClick
            // runs for accessibility.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The int casts drop the fractions, and Cell.rect.contains then tests
                    // whole-pixel points.
                    if (findToucheCell((int) (event.getX() - getPaddingStart()), (int) (event.getY() - getPaddingTop()))) {
                        getAllRelatedCells();
                    }
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    performClick();
                    postInvalidate();
                    break;
            }
            return true;
        }

        /**
         * Requires selectedCell and collects its 3 by 3 box. For a cell at column 4, row 7, blockX
         * = 1 and blockY = 2, so rows 6 to 8 and columns 3 to 5 are added.
         */
        private void getAllRelatedCells() {
            hightlightRelatedCells.clear();
            int blockX = selectedCell.indexX / ROW_IN_BLOCK_COUNT;
            int blockY = selectedCell.indexY / COLUMN_IN_BLOCK_COUNT;
            for (int m = 0; m < 3; m++) {
                for (int n = 0; n < 3; n++) {
                    hightlightRelatedCells.add(cells[blockY * 3 + m][blockX * 3 + n]);
                }
            }
        }

        /**
         * Clears the duplicate outlines on every press. It then scans row by row and selects the
         * first editable cell whose rect contains the point.
         */
        private boolean findToucheCell(int x, int y) {
            clearDuplicateState();
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].rect.contains(x, y) && cells[i][j].editor) {
                        selectedCell = cells[i][j];
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Builds a new random puzzle at the given difficulty, rebuilds cells and drops the
         * selection. Setting initialled lets onDraw start painting.
         */
        public void genNewBoardData(int difficult) {
            hightlightRelatedCells.clear();
            this.difficult = difficult;
            puzzle = getPuzzle(difficult);
            cells = convertToCells(puzzle);
            selectedCell = null;
            initialled = true;
            postInvalidate();
        }

        /**
         * Keeps the difficulty and the puzzle array. It re-enables the buttons in case a win had
         * locked them.
         */
        private void reset() {
            cells = convertToCells(puzzle);
            selectedCell = null;
            setBtnsEnable(true);
            postInvalidate();
        }

        /**
         * Nothing happens without a selection, and a selection can only point at an editable cell,
         * so givens never change. In normal mode the digit replaces the cell's number. If that
         * fills the board with no cell in pencil mode, a win locks input and opens the win dialog;
         * otherwise every conflict is outlined.
         */
        protected void setCellNumber(int number) {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {
                    //铅笔模式
                    selectedCell.updateMarkNumber(number);
                } else {
                    selectedCell.number = number;
                    if (isFillInAll()) {
                        if (isWin()) {
                            // Disabling the buttons stops input on a solved board until startNew()
                            // or reset() enables them again.
                            setBtnsEnable(false);
                            showWinDialog();
                        } else {
                            checkDuplicates();
                        }
                    }
                }
                postInvalidate();
            }
        }

        /**
         * In pencil mode only the marks are wiped and the number stays. Otherwise the number
         * becomes 0, which isFillInAll treats as empty and findDuplicates skips.
         */
        protected void clearCellNumber() {
            clearDuplicateState();
            if (selectedCell != null) {
                if (selectedCell.mark) {
                    //铅笔模式，清除铅笔数字
                    selectedCell.clearMarkNumbers();
                } else {
                    selectedCell.number = 0;
                }
                postInvalidate();
            }
        }

        /**
         * Removes every red outline. Each touch and the enter, clear and pencil actions call this
         * first, so outlines from checkDuplicates last only until the next interaction.
         */
        protected void clearDuplicateState() {
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    cells[i][j].duplicate = false;
                }
            }
        }

        /**
         * The board counts as complete only when every cell has a nonzero number and none is in
         * pencil mode. A pencil-mode cell keeps its hidden number but still blocks completion.
         */
        private boolean isFillInAll() {
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number == 0) {
                        return false;
                    }
                    if (cells[i][j].mark) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Win test for Sudoku X: every cell filled and none in pencil mode, then rows, columns,
         * the nine 3 by 3 boxes and both diagonals each pass MathUtils.allDistinct.
         */
        protected boolean isWin() {
            //判断单元格是否填完所有数
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT; j++) {
                    if (cells[i][j].number == 0) {
                        return false;
                    }
                    if (cells[i][j].mark) {
                        return false;
                    }
                }
            }
            //横向判断是否重复
            for (int i = 0; i < CELL_COUNT; i++) {
                // cells[i][j] is row i and column j, because convertToCells stores cells[y][x].
                int[] rowVals = new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    rowVals[j] = cells[i][j].number;
                }
                if (!MathUtils.allDistinct(rowVals)) {
                    return false;
                }
            }
            //纵向判断是否重复
            for (int i = 0; i < CELL_COUNT; i++) {
                int[] columnVals = new int[CELL_COUNT];
                for (int j = 0; j < CELL_COUNT; j++) {
                    columnVals[j] = cells[j][i].number;
                }
                if (!MathUtils.allDistinct(columnVals)) {
                    return false;
                }
            }
            //方框判断是否重复
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    //以每个方框为单元判断
                    int[] blocksVals = new int[CELL_COUNT];
                    for (int m = 0; m < 3; m++) {
                        for (int n = 0; n < 3; n++) {
                            blocksVals[m * 3 + n] = cells[i * 3 + m][j * 3 + n].number;
                        }
                    }
                    if (!MathUtils.allDistinct(blocksVals)) {
                        return false;
                    }
                }
            }
            // The opposite diagonal cells[i][8 - i] runs from row 0, column 8 to row 8, column 0.
            int[] diagonalVals = new int[CELL_COUNT];
            int[] oppositeDiagonalVals = new int[CELL_COUNT];
            for (int i = 0; i < CELL_COUNT; i++) {
                diagonalVals[i] = cells[i][i].number;
                oppositeDiagonalVals[i] = cells[i][8 - i].number;
            }
            if (!MathUtils.allDistinct(diagonalVals)) {
                return false;
            }
            if (!MathUtils.allDistinct(oppositeDiagonalVals)) {
                return false;
            }
            return true;
        }

        /**
         * Lays out a row-major array. Entry i goes to column i % 9 and row i / 9, so entry 10 is
         * row 1, column 1, and entry 80 is row 8, column 8; 81 entries fill the grid. Zero entries
         * become empty editable cells and nonzero entries become fixed givens. The geometry
         * depends on perCellLength and the paints, so init must have run first.
         */
        private Cell[][] convertToCells(int[] numbersPuzzle) {
            float perMarkCellLength = perCellLength / 3.0f;
            int padding = getResources().getDimensionPixelOffset(R.dimen.dp2);
            Cell[][] cells = new Cell[CELL_COUNT][CELL_COUNT];
            for (int i = 0; i < numbersPuzzle.length; i++) {
                int x, y;
                x = i % CELL_COUNT;
                y = i / CELL_COUNT;
                cells[y][x] = new Cell();
                cells[y][x].indexX = x;
                cells[y][x].indexY = y;
                cells[y][x].number = numbersPuzzle[i];
                cells[y][x].editor = numbersPuzzle[i] == 0;
                //默认非铅笔模式
                cells[y][x].mark = false;
                cells[y][x].clearMarkNumbers();
                // With perCellLength 80, the cell at column 1, row 1 spans (80, 80) to (160, 160).
                // fillRect is that square inset by 2dp on each side, so fills sit inside the grid
                // lines.
                cells[y][x].rect = new RectF(perCellLength * cells[y][x].indexX, perCellLength * cells[y][x].indexY, perCellLength * (cells[y][x].indexX + 1), perCellLength * (cells[y][x].indexY + 1));
                cells[y][x].fillRect = new RectF(cells[y][x].rect);
                cells[y][x].fillRect.inset(padding, padding);
                // Centres the digit vertically: halving top + bottom - metrics.bottom -
                // metrics.top puts the text's middle on the rect's midline, because the metrics'
                // top is negative and bottom is positive.
                cells[y][x].baseline = (cells[y][x].rect.top + cells[y][x].rect.bottom - cellNumberPaint.getFontMetrics().bottom - cellNumberPaint.getFontMetrics().top) / 2;
                cells[y][x].duplicate = false;
                // The first mark row is centred the same way inside the top third of the cell.
                // Rows two and three add one third each, so with 80-pixel cells the rows are about
                // 26.7 pixels apart.
                cells[y][x].markBaselines[0] = (cells[y][x].rect.top + cells[y][x].rect.top + perMarkCellLength - cellCornerSmallNumberPaint.getFontMetrics().bottom - cellCornerSmallNumberPaint.getFontMetrics().top) / 2;
                cells[y][x].markBaselines[1] = cells[y][x].markBaselines[0] + perMarkCellLength;
                cells[y][x].markBaselines[2] = cells[y][x].markBaselines[1] + perMarkCellLength;
            }
            return cells;
        }

        /**
         * A new Random picks one entry of blockStringArray at random, and its digits fill
         * blocksData row by row. SudokuXGen.gen then builds the puzzle array from it. Each
         * difficulty passes its own pair of numbers to gen, and any unknown code uses 3 and 7.
         */
        private int[] getPuzzle(int difficulty) {
            int[][] blocksData = new int[CELL_COUNT][CELL_COUNT];
            Random random = new Random();
            int blockIndex = random.nextInt(blockStringArray.length);
            String[] rowsStr = blockStringArray[blockIndex].split(",");
            for (int m = 0; m < rowsStr.length; m++) {
                String rowStr = rowsStr[m];
                for (int n = 0; n < CELL_COUNT; n++) {
                    // String.valueOf and parseInt turn each character into its digit. A non-digit
                    // character would throw NumberFormatException.
                    blocksData[m][n] = Integer.parseInt(String.valueOf(rowStr.charAt(n)));
                }
            }
            int[] numbers;
            switch (difficulty) {
                case DIFFICULTY_EASY:
                    numbers = new SudokuXGen().gen(blocksData, 3, 5);
                    break;
                case DIFFICULTY_MEDIUM:
                    numbers = new SudokuXGen().gen(blocksData, 4, 6);
                    break;
                case DIFFICULTY_HARD:
                    numbers = new SudokuXGen().gen(blocksData, 5, 7);
                    break;
                default:
                    numbers = new SudokuXGen().gen(blocksData, 3, 7);
                    break;
            }
            return numbers;
        }

        /**
         * Toggles pencil mode on the selected cell only. The cell's number and marks are both kept
         * across toggles, so switching back shows the number again.
         */
        public void setMark() {
            clearDuplicateState();
            if (selectedCell == null) {
                return;
            }
            selectedCell.mark = !selectedCell.mark;
            postInvalidate();
        }

        /**
         * Outlines every cell that shares a nonzero number with another cell in the same row,
         * column, 3 by 3 box or either diagonal. Flags only accumulate here; clearing them is left
         * to clearDuplicateState. Runs from the check button and after a full board fails the win
         * test.
         */
        public void checkDuplicates() {
            //检查横竖冲突
            for (int i = 0; i < CELL_COUNT; i++) {
                // The first pass groups cells[i][0..8], which is row i in the cells[y][x] layout.
                // The second pass groups column i.
                List<Cell> clumnCells = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    clumnCells.add(cells[i][j]);
                }
                findDuplicates(clumnCells);
            }
            for (int i = 0; i < CELL_COUNT; i++) {
                List<Cell> rowCells = new ArrayList<>();
                for (int j = 0; j < CELL_COUNT; j++) {
                    rowCells.add(cells[j][i]);
                }
                findDuplicates(rowCells);
            }
            //检查9宫格阵
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    List<Cell> subblockCells = new ArrayList<>();
                    for (int m=0; m<3; m++){
                        for (int n=0; n<3; n++) {
                            subblockCells.add(cells[i * 3 + m][j * 3 + n]);
                        }
                    }
                    findDuplicates(subblockCells);
                }
            }
            //检查主副对角线
            List<Cell> diagonalCells = new ArrayList<>();
            List<Cell> diagonalOppositeCells = new ArrayList<>();
            for (int i=0; i<CELL_COUNT; i++){
                diagonalCells.add(cells[i][i]);
                diagonalOppositeCells.add(cells[i][8 - i]);
            }
            findDuplicates(diagonalCells);
            findDuplicates(diagonalOppositeCells);
            postInvalidate();
        }

        /**
         * Groups the cells of one unit by nonzero number in a map, and any number held by two or
         * more cells marks all of them. For numbers 4, 0, 4, 7, the two 4s are flagged, the 0 is
         * ignored and the 7 is left alone. A cell's number counts even while it is in pencil mode.
         */
        private void findDuplicates(List<Cell> cells) {
            Map<Integer, List<Cell>> map = new HashMap<>();
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).number == 0) {
                    continue;
                }
                int number = cells.get(i).number;
                List<Cell> duplicateCells = map.get(number);
                if (duplicateCells != null) {
                    duplicateCells.add(cells.get(i));
                } else {
                    duplicateCells = new ArrayList<>();
                    duplicateCells.add(cells.get(i));
                    map.put(number, duplicateCells);
                }
            }
            Set<Integer> keys = map.keySet();
            for (Integer key : keys) {
                List<Cell> duplicateCells = map.get(key);
                if (duplicateCells != null && duplicateCells.size() > 1) {
                    //确定存在重复
                    for (Cell cell : duplicateCells) {
                        cell.duplicate = true;
                    }
                }
            }
        }

        /**
         * Before the board changes, paints a snapshot of the current one into completeBitmap: a
         * white fill, givens in black, player digits in orange and the grid lines, with no
         * diagonal shading or marks. Only then does genNewBoardData replace cells, and the
         * animator swings the snapshot away in onDraw. Input is re-enabled first, so a board
         * locked by a win becomes playable again.
         */
        public void startNew() {
            setBtnsEnable(true);
            canvas.drawColor(Color.WHITE);
            for (int i = 0; i < CELL_COUNT; i++) {
                for (int j = 0; j < CELL_COUNT ; j++) {
                    if (cells[i][j].number != 0) {
                        if (cells[i][j].editor) {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellEditorNumberPaint);
                        } else {
                            canvas.drawText(String.valueOf(cells[i][j].number), cells[i][j].rect.centerX(), cells[i][j].baseline, cellNumberPaint);
                        }
                    }
                }
            }
            for (int i = 0; i < 10; i++) {
                if (i % ROW_IN_BLOCK_COUNT == 0) {
                    //画粗线
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellBigLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellBigLinePaint);
                } else {
                    //画细线
                    canvas.drawLine(perCellLength * i, 0, perCellLength * i, perCellLength * CELL_COUNT, cellSmallLinePaint);
                    canvas.drawLine(0, perCellLength * i, perCellLength * CELL_COUNT, perCellLength * i, cellSmallLinePaint);
                }
            }
            // This must follow the snapshot, because it replaces the cells that the snapshot
            // reads.
            genNewBoardData(difficult);
            completeAnimator.start();
        }
    }
}
